/*
 * Shows an agent's tracked locations as markers on a Google map, with two text views describing
 * the selected marker. onCreate binds the views by hand, builds the TrackingViewModel, asks for
 * the map asynchronously and launches getTrackingData for the agentId extra. onMapReady configures
 * the map and draws markers if pointsCache already holds points. refreshMarkers picks pointsCache
 * or trackingHistory by viewModel.listMode, and drawMarkers adds one marker per point and
 * highlights the last one. Marker clicks swap the highlighted icon and call selectMarker, which
 * reads the same list by index; markers, selectedMarker, selectedIndex and zoomLevel are the state
 * these paths share.
 */
package com.dorvavo.fsetracker.ui

import agent.tracking.LocationPayload
import android.graphics.Bitmap
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import app.callbacks.ActivityClickListener
import app.callbacks.AgentDateListener
import app.callbacks.FragmentClickListener
import app.callbacks.MiscUtils
import app.callbacks.MultiActionClickListener
import app.callbacks.NavClickListener
import app.callbacks.ResultObserver
import app.callbacks.TrackingMapCallback
import app.secureprefs.PrefsStore
import app.tracker.TrackerViewModelFactory
import app.viewmodel.TrackingViewModel
import com.dorvavo.fsetracker.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RuntimeRemoteException
import databinding.TrackingBinding
import java.util.Calendar
import kotlinx.coroutines.launch
import repository.TrackingRepository

class TrackingActivity : AppCompatActivity(), GoogleMap.OnMarkerClickListener, OnMapReadyCallback {

    /**
     * Assigned in onCreate before any listener is attached, so every later method can use it.
     */
    lateinit var mBinding: TrackingBinding
    lateinit var viewModel: TrackingViewModel
    /**
     * Null until onMapReady; map calls use ?. so drawing before then adds nothing to the map.
     */
    var map: GoogleMap? = null
    /**
     * Position i holds the marker for point i of the list chosen by listMode. The extra "Your
     * Location" marker is never added, so it cannot be selected.
     */
    val markers: ArrayList<Marker> = ArrayList()
    /**
     * Zoom reused by every camera move; each marker click first copies in the current camera zoom,
     * so the user's zoom is kept.
     */
    var zoomLevel = 13F
    /**
     * Index into markers of the last clicked marker; starts at 0.
     */
    var selectedIndex = DEFAULT_MODE
    /**
     * The marker that currently shows the highlighted icon; onMarkerClick resets it to the plain
     * icon before highlighting the next one.
     */
    var selectedMarker: Marker? = null
    /**
     * Read by the navigate button as the latitude (index 0) and longitude (index 1) of the
     * destination; both start at 0.0.
     */
    val coordinates = Array(2) { 0.0 }

    fun refreshMarkers() {
        // Both the list and the map are cleared so marker indexes restart at 0 and line up with
        // the redrawn list.
        markers.clear()
        map?.clear()
        // Blanked first; drawMarkers fills them again through selectMarker only when the list has
        // points, so an empty list leaves them empty.
        mBinding.markerText.text = ""
        mBinding.markerDesc.text = ""
        // This listMode test must match the one in selectMarker, so a marker's index points into
        // the same list.
        if (viewModel.listMode == DEFAULT_MODE) {
            drawMarkers(viewModel.pointsCache)
        } else {
            drawMarkers(viewModel.trackingHistory)
        }
    }

    /**
     * Draws each point as a marker titled with its 1-based position, then highlights and selects
     * the last one. For example, 3 points give markers titled "1", "2" and "3", and markers[2]
     * ends up highlighted with the camera on it.
     */
    fun drawMarkers(locationPoints: List<LocationPayload>) {
        var drawIcon = resources.getDrawable(R.drawable.ic_location)
        var drawIconSelected = resources.getDrawable(R.drawable.ic_location_on)

        // mutate gives this drawable its own state, apart from other drawables loaded from the
        // same resource.
        drawIcon = DrawableCompat.wrap(drawIcon).mutate()
        locationPoints.forEachIndexed { index, location ->
            val canvas = Canvas()
            // A fresh bitmap per point: the icon is drawn at its intrinsic size onto it, because
            // BitmapDescriptorFactory.fromBitmap takes a Bitmap, not a Drawable.
            val bm = Bitmap.createBitmap(
                drawIcon.intrinsicWidth, drawIcon.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bm)
            drawIcon.setBounds(0, 0, drawIcon.intrinsicWidth, drawIcon.intrinsicHeight)
            drawIcon.draw(canvas)
            val descriptor = BitmapDescriptorFactory.fromBitmap(bm)
            val marker = map?.addMarker(
                MarkerOptions()
                    .position(LatLng(location.latitude.toDouble(), location.longitude.toDouble()))
                    .icon(descriptor)
                    .title(index.inc().toString())
                    .snippet(index.inc().toString())
                    .flat(true)
                    .contentDescription(index.inc().toString())
            )
            // The result is null when map is null, and then nothing is recorded.
            marker?.let { markers.add(it) }
        }
        // Highlighting and selection happen only when there is at least one point.
        if (locationPoints.isNotEmpty()) {
            drawIconSelected = DrawableCompat.wrap(drawIconSelected).mutate()
            val canvas = Canvas()
            val bm = Bitmap.createBitmap(
                drawIconSelected.intrinsicWidth,
                drawIconSelected.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bm)
            drawIconSelected.setBounds(
                0,
                0,
                drawIconSelected.intrinsicWidth,
                drawIconSelected.intrinsicHeight
            )
            drawIconSelected.draw(canvas)
            val descriptor = BitmapDescriptorFactory.fromBitmap(bm)
            // Seeded with the first marker so the onMarkerClick call below resets it to the plain
            // icon. With a single point it is the same marker as the last, which is reset and then
            // highlighted again.
            selectedMarker = markers[DEFAULT_MODE]
            markers[markers.size - 1].setIcon(descriptor)
            // Called directly rather than from a tap. It highlights the last marker, sets
            // selectedIndex and moves the camera through selectMarker(index, true).
            onMarkerClick(markers[markers.size - 1])
            // Fills the text views again without another camera move.
            selectMarker(markers.size - 1, false)
            // Centres on the last point at zoomLevel, which onMarkerClick has just copied from the
            // current camera.
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        locationPoints[locationPoints.size - 1].latitude.toDouble(),
                        locationPoints[locationPoints.size - 1].longitude.toDouble()
                    ),
                    zoomLevel
                )
            )
        }
        map?.addMarker(
            MarkerOptions()
                .position(
                    LatLng(
                        PrefsStore.getString("horcrux_lat", "0").toDouble(),
                        PrefsStore.getString("horcrux_lon", "0").toDouble()
                    )
                )
                .title("Your Location")
        )
    }

    /**
     * index must be valid for the list chosen by listMode, and for markers when moveMap is true.
     */
    fun selectMarker(index: Int, moveMap: Boolean) {
        // The camera moves only when asked; drawMarkers passes false because it positions the
        // camera itself.
        if (moveMap) {
            map?.let { controller ->
                val marker = markers[index]
                val position = try {
                    marker.position
                } catch (e: RemoteException) {
                    // A RemoteException from the marker delegate is rethrown unchecked.
                    throw RuntimeRemoteException(e)
                }
                controller.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoomLevel))
            }
        }
        // In default mode the description is the point's date; otherwise it is the history entry's
        // taskDoneDate. A null value becomes "".
        mBinding.markerDesc.text =
            if (viewModel.listMode == DEFAULT_MODE) {
                viewModel.pointsCache[index].date ?: ""
            } else {
                viewModel.trackingHistory[index].taskDoneDate ?: ""
            }
        // In default mode the title is built from the 1-based index, so index 4 shows "Marker-5";
        // otherwise it is the entry's businessName.
        mBinding.markerText.text = if (viewModel.listMode == DEFAULT_MODE) {
            ("Marker-${index.inc()}")
        } else {
            viewModel.trackingHistory[index].businessName ?: ""
        }
    }

    /**
     * Returns true only for markers in the markers list. For any other marker, such as "Your
     * Location", it returns false, which lets the map run its default click handling.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        // Read before any camera move so selectMarker keeps the user's zoom. It falls back to 13
        // when the map or its camera position is null.
        zoomLevel = map?.cameraPosition?.zoom ?: 13F
        return if (markers.contains(marker)) {
            try {
                marker.showInfoWindow()
            } catch (e: RemoteException) {
                throw RuntimeRemoteException(e)
            }
            // The previously highlighted marker goes back to the plain icon.
            selectedMarker?.let { previous ->
                val drawIcon = resources.getDrawable(R.drawable.ic_location)
                val canvas = Canvas()
                val bm = Bitmap.createBitmap(
                    drawIcon.intrinsicWidth, drawIcon.intrinsicHeight, Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bm)
                drawIcon.setBounds(0, 0, drawIcon.intrinsicWidth, drawIcon.intrinsicHeight)
                drawIcon.draw(canvas)
                val descriptor = BitmapDescriptorFactory.fromBitmap(bm)
                previous.setIcon(descriptor)
            }
            // The contains check passed, so indexOf is at least 0.
            selectedIndex = markers.indexOf(marker)
            val drawIcon = resources.getDrawable(R.drawable.ic_location_on)
            val canvas = Canvas()
            val bm = Bitmap.createBitmap(
                drawIcon.intrinsicWidth, drawIcon.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bm)
            drawIcon.setBounds(0, 0, drawIcon.intrinsicWidth, drawIcon.intrinsicHeight)
            drawIcon.draw(canvas)
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(bm))
            selectedMarker = marker
            (markers[selectedIndex] == marker) && run {
                selectMarker(selectedIndex, true)
                true
            }
        } else {
            false
        }
    }

    override fun onBackPressed() {
        // The fragment container is hidden on every back press, whether a fragment is popped or
        // the activity finishes.
        mBinding.fragmentContainer.visibility = View.GONE
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
            // Popped here, so the dispatcher's callbacks must not pop a second entry.
            return
        } else {
            // With no back stack entries, the activity finishes and the default handling below
            // also runs.
            finish()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Inflated with no parent; it becomes the content view only after every required view is
        // found.
        val view = layoutInflater.inflate(R.layout.activity_tracking, null, false)
        // Every required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.back_button_image
        // The labelled run returns null at the first missing view, and missingId then still holds
        // that view's id.
        val binding = run bind@{
            val backButtonImage = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.btn_call_fse
            val btnCallFse = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@bind null
            missingId = R.id.btn_navigate
            val btnNavigate = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@bind null
            missingId = R.id.calendar_button
            val calendarButton = ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind null
            missingId = R.id.create_task_popup
            // Some views are only checked for presence and are not kept in the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, missingId) ?: return@bind null
            missingId = R.id.ctn_buttons
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.filter_btn
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = R.id.fragmentContainer
            val fragmentContainer = ViewBindings.findChildViewById<FrameLayout>(view, missingId) ?: return@bind null
            missingId = R.id.location_button
            val locationButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@bind null
            missingId = R.id.location_history_btn
            val locationHistoryBtn = ViewBindings.findChildViewById<AppCompatButton>(view, missingId) ?: return@bind null
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            val rootView = view as ConstraintLayout
            missingId = R.id.map
            val mapContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, missingId) ?: return@bind null
            missingId = R.id.marker_desc
            val markerDesc = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.marker_text
            val markerText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.jalvoria
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.space_jalvoria
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            missingId = R.id.task_history_button
            val taskHistoryButton = ViewBindings.findChildViewById<Button>(view, missingId) ?: return@bind null
            missingId = R.id.task_type_text
            val taskTypeText = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = R.id.view
            ViewBindings.findChildViewById<View>(view, missingId) ?: return@bind null
            TrackingBinding(
                rootView, backButtonImage, btnCallFse, btnNavigate, calendarButton, fragmentContainer,
                locationButton, locationHistoryBtn, mapContainer, markerDesc, markerText,
                taskHistoryButton, taskTypeText
            )
        }
        if (binding == null) {
            // Reports the resource name of the first missing id, not its number.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        mBinding = binding
        setContentView(view)
        // Must follow setContentView, because findViewById searches the content view set there.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), MiscUtils())
        val repository = TrackingRepository()
        val trackerViewModelFactory = TrackerViewModelFactory(repository)
        // Keyed to this activity, so the provider returns the same TrackingViewModel across
        // configuration changes.
        viewModel = ViewModelProvider(this, trackerViewModelFactory)[TrackingViewModel::class.java]
        val extras = intent.extras
        // A missing extra becomes the string "null", since toString on a null value gives "null".
        val agentId = extras?.getString("agentId").toString()
        // The map fragment must already be in the layout under this id, or the cast fails;
        // getMapAsync calls onMapReady later.
        val mapFragment = supportFragmentManager.findFragmentById(mBinding.map.id) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // Runs in the view model's scope; results arrive through trackingLiveData, which is
        // observed below.
        viewModel.viewModelScope.launch { viewModel.getTrackingData(agentId) }

        mBinding.backButtonImage.setOnClickListener(NavClickListener(this, 0))
        mBinding.btnNavigate.setOnClickListener {
            // Builds a navigation URI to the coordinates pair. For example, (1.5, 2.5) gives
            // "google.navigation:q=1.5,2.5".
            val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${coordinates[0]},${coordinates[1]}"))
            mapIntent.`package` = "com.google.android.apps.maps"
            // resolveActivity is null when no installed app handles the intent, and then the click
            // does nothing.
            if (mapIntent.resolveActivity(packageManager) != null) startActivity(mapIntent)
        }
        mBinding.locationButton.setOnClickListener(ActivityClickListener(this, 0))
        mBinding.taskHistoryButton.setOnClickListener(MultiActionClickListener(this, 0))
        mBinding.calendarButton.setOnClickListener {
            val today = Calendar.getInstance()
            // The picker opens on today; Calendar.MONTH is 0-based, which matches what
            // DatePickerDialog expects.
            DatePickerDialog(this, AgentDateListener(this, agentId), today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
        }
        mBinding.btnCallFse.setOnClickListener(ActivityClickListener(this, 1))
        mBinding.locationHistoryBtn.setOnClickListener(FragmentClickListener(this, 0))
        viewModel.trackingLiveData.observe(this, ResultObserver(this, 0))
    }

    override fun onMapReady(controller: GoogleMap) {
        // Stored first so that refreshMarkers and the click handlers below can reach the map.
        map = controller
        controller.setOnCameraIdleListener(TrackingMapCallback(this, controller))
        controller.setBuildingsEnabled(false)
        controller.uiSettings.setZoomControlsEnabled(false)
        controller.uiSettings.setCompassEnabled(false)
        controller.setTrafficEnabled(false)
        controller.uiSettings.setMyLocationButtonEnabled(false)
        controller.uiSettings.setMapToolbarEnabled(false)
        controller.uiSettings.setIndoorLevelPickerEnabled(false)
        // Marker taps now go to onMarkerClick.
        map?.setOnMarkerClickListener(this)
        // Drawing is gated on pointsCache only, but refreshMarkers may still draw trackingHistory
        // when listMode is not 0.
        if (viewModel.pointsCache.isNotEmpty()) {
            refreshMarkers()
        }
        // Runs after any marker drawing, so this move to the stored prefs location replaces the
        // move to the last point made in drawMarkers.
        map?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    PrefsStore.getString("horcrux_lat", "0").toDouble(),
                    PrefsStore.getString("horcrux_lon", "0").toDouble()
                ),
                zoomLevel
            )
        )
    }

    companion object {
        /**
         * Used both as the listMode value that selects pointsCache and as the starting marker
         * index 0.
         */
        const val DEFAULT_MODE = 0
    }
}
