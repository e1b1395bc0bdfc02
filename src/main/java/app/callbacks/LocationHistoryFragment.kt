/*
 * Lists the location history of the agent held by the host activity's TrackingViewModel. The view
 * model is fetched in onCreateView, before onViewCreated reads its agentInfo and pointsCache to
 * fill the title and the adapter. Both the back button and the icon pop the fragment from the
 * parent back stack.
 */
package app.callbacks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.TrackingViewModel
import app.ui.binding.RecyclerCardBinding as FragmentLocationTrackingBinding

class LocationHistoryFragment : Fragment() {

    /**
     * Nullable because a view exists only between onCreateView and onDestroyView.
     */
    var binding: FragmentLocationTrackingBinding? = null

    lateinit var sharedViewModel: TrackingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        // Shares the TrackingViewModel instance of the host activity.

        sharedViewModel = ViewModelProvider(requireActivity()).get(TrackingViewModel::class.java)

        binding = FragmentLocationTrackingBinding.inflate(inflater,
            container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view while the fragment itself may stay
        // alive on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered against the view's lifecycle; back pops this fragment off the parent back
        // stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                parentFragmentManager.popBackStack()
            }
        })

        binding?.titleText?.text = sharedViewModel.agentInfo?.agentName + " Location History"

        binding?.itemList?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The adapter gets pointsCache as it stands when the view is created.
            adapter = LocationAdapter(sharedViewModel.pointsCache)
        }

        // Type 0 calls the activity's onBackPressed, which reaches the callback registered above.
        binding?.icon?.setOnClickListener(ClickListener(this, 0))
    }
}
