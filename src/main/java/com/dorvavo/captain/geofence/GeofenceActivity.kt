package com.dorvavo.captain.geofence

import a6.c_2
import a6.e_2
import app.ui.merchant.FilterAdapter
import app.ui.merchant.MerchantPagerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.location.Location
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.base.BaseLocationActivity
import bitmap.BitmapResources
import callback.MapClickListener
import com.dorvavo.captain.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import app.ui.binding.PagerListBinding
import format.DateFormatter
import geo.GeoUtils
import geofence.GeofenceFilterHandler
import location.LocationFix
import logging.Analytics
import app.tasks.Filter
import app.tasks.ShopTask
import model.TaskInfoModel
import app.secureprefs.PrefsStore
import y5.a_2
import y5.b
import java.util.Calendar

class GeofenceActivity : BaseLocationActivity(), MerchantPagerAdapter.MerchantListener,
    ViewPager.OnPageChangeListener, y5.d_2, b.b_2 {

    private lateinit var mBinding: PagerListBinding
    private var map: b? = null
    private var selectedPage = 0
    private var selectedFilterIndex = 0
    private var locationMarker: a6.d_2? = null
    private var locationBitmap: Bitmap? = null
    private var locationIcon: a6.b? = null
    private val coordinates = Array(2) { i ->
        0.0
    }

    private val markers = ArrayList<a6.d_2>()
    /**
     * Zoom of 13 is used until the map reports its own.
     */
    private var zoomLevel = 13f

    private var merchantInfo: TaskInfoModel = TaskInfoModel()
    private var selectedFilter: Filter? = Filter()

    override fun onBackPressed() {
        finish()
    }

    override fun onMerchantClick(task: ShopTask, pos: Int) {
        // Clicks are ignored when the filter is not clickable. The !! throws if selectedFilter or
        // its clickable flag is null.
        if (!selectedFilter?.clickable!!)
            return
        val intent = Intent()
        intent.putExtra("selectedData", task)
        intent.putExtra("selectedDataIndex", pos)
        intent.putExtra("selectedFilterIndex", selectedFilterIndex)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun O(marker: a6.d_2): Boolean {
        // Keeps the zoom the user is at so the next page keeps it, falling back to 13 when map is
        // null or reports nothing.
        zoomLevel = map?.run {
            d()?.n
        } ?: 13f

        // markers holds only task markers, added in taskList order, so a marker's index is its
        // pager page. The location marker is not in the list and returns false.
        if (markers.contains(marker)) {
            val indexOf = markers.indexOf(marker)
            if (markers[indexOf] == marker) {
                mBinding.pager.setCurrentItem(indexOf, true)
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = PagerListBinding.inflate(layoutInflater, null, false)
        setContentView(mBinding.root)

        val mapFrag = supportFragmentManager.findFragmentById(
            mBinding.fragmentHost.id) as SupportMapFragment
        mapFrag.d(this)

        // On a parse failure merchantInfo keeps the default TaskInfoModel and only an error is
        // logged.
        try {
            merchantInfo = Gson().fromJson(intent.getStringExtra("merchant_list"), TaskInfoModel::class.java)
        } catch (e: Exception) {
            Analytics.logError("Geofence Parsing Failure")
        }
        mBinding.subtitleText.text = merchantInfo.taskName
        mBinding.statusText.text = merchantInfo.jalvoRiaName
        locationBitmap = BitmapResources.getBitmap(R.drawable.ic_current_location, this)

        // An empty saved "time" means no location time has been stored yet.
        val status =
            if (PrefsStore.getString("time", "") == "")
                "Location Not Available" else
                "Location Updated: ${PrefsStore.getString("time", "")}"
        mBinding.titleText.text = status
        locationIcon = locationBitmap?.run { c_2.a(this) }
        mBinding.pager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

        val taskList = selectedFilter?.taskList

        zoomLevel = map?.run {
            d()?.n
        } ?: 13f

        // A filter switch can leave the pager reporting a position past the end of the new task
        // list, so the method returns before indexing taskList or markers. zoomLevel is read
        // before this check, so it is refreshed even then.
        if (taskList == null || taskList.isEmpty() || position >= taskList.size)
            return

        val firstBitmap = BitmapResources.getBitmap(R.drawable.ic_marker_stationary, this)
        val markerBitmap = BitmapResources.getBitmap(R.drawable.ic_marker_selected, this)
        val firstStandard = c_2.a(firstBitmap)
        val finalStandard = c_2.a(markerBitmap)

        val position1 = LatLng(taskList[position].latitude.toDouble(), taskList[position].longitude.toDouble())
        map?.f(a_2.a(position1, zoomLevel))

        if(markers.size > position) {
            val marker = markers[position]
            marker.a(finalStandard)
        }
        // selectedPage may be left over from a longer list that showTasks has since cleared, so it
        // is bounds-checked before that marker is set back to the stationary bitmap.
        if(markers.size>selectedPage) {
            val oldMarker = markers[selectedPage]
            oldMarker.a(firstStandard)
        }

        selectedPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onLocationUpdate(location: Location?, fix: LocationFix?) {
        super.onLocationUpdate(location, fix)
        if (location != null) {
            if (locationMarker != null) {
                try {
                    locationMarker!!.a.m()
                } catch (e: RemoteException) {
                    throw e_2(e)
                }
            }
            locationMarker = map?.run {
                val markerOptions = MarkerOptions()
                markerOptions.m = LatLng(location.latitude, location.longitude)
                markerOptions.n = "Your Location"
                markerOptions.p = locationIcon
                a(markerOptions)
            }
            mBinding.titleText.text = "Location Updated: ${DateFormatter.format(Calendar.getInstance().time)}"
        } else {
            Toast.makeText(this, "Location not found, please come in network area", Toast.LENGTH_SHORT).show()
        }
    }

    // Moves the pager to the next item, wrapping around to the first one
    override fun scrollToNext(position: Int, size: Int) {
        // size must not be zero, or % throws. With position 4 and size 5 this selects item 0.
        mBinding.pager.setCurrentItem((position + 1) % size, true)
    }

    private fun addTaskMarkers(taskList: List<ShopTask>) {
        val markerBitmap = BitmapResources.getBitmap(R.drawable.ic_marker_stationary, this)
        val standard = c_2.a(markerBitmap)
        for (it in taskList) {
            val marker = map?.run {
                val markerOptions = MarkerOptions()
                markerOptions.m = LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                markerOptions.p = standard
                markerOptions.n = it.shopName
                a(markerOptions)
            }
            if (marker != null) {
                markers.add(marker)
            }
        }
        if (taskList.isNotEmpty()) {
            val finalStandard = c_2.a(BitmapResources.getBitmap(R.drawable.ic_marker_selected, this))
            // markers are added only while map is set, so markers[0] exists only in that case.
            val marker = markers[0]
            marker.a(finalStandard)
            map?.f(
                a_2.a(LatLng(
                    taskList[0].latitude.toDouble(),
                    taskList[0].longitude.toDouble()), zoomLevel))
        }

        locationMarker = map?.run {
            val markerOptions = MarkerOptions()
            markerOptions.m = LatLng(PrefsStore.getString("horcrux_lat", "0").toDouble(),
                PrefsStore.getString("horcrux_lon", "0").toDouble())
            markerOptions.n = "Your Location"
            markerOptions.p = locationIcon
            a(markerOptions)
        }

        // Outline the geofence: a circle around the centre, or the polygon of fence points
        if (merchantInfo.type == "CURRENT_LOCATION") {
            GeoUtils.drawPolygon(
                map, GeoUtils.circlePoints(LatLng(merchantInfo.centre?.latitude!!,
                    merchantInfo.centre?.longitude!!), merchantInfo.radius!!), R.color.dark_blue)
        } else {
            val trianglePoints = merchantInfo.fenceData?.map {
                LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble())
            } ?: ArrayList()
            GeoUtils.drawPolygon(map, trianglePoints, R.color.dark_blue)
        }
    }

    override fun t(controller: b) {
        map = controller
        controller.i(MapClickListener(this, controller))
        controller.h()
        controller.e().d()
        controller.e().e()
        controller.g()
        controller.e().g()
        controller.e().h()
        controller.e().f()

        map?.j(this)
        if (merchantInfo.filterData != null) {
            // showFilterTitle must be non-null whenever filterData is present. The grid has one
            // column per filter.
            if (merchantInfo.showFilterTitle!!) {
                val selectedData = merchantInfo.filterData?.get(merchantInfo.selectedIndex)
                selectedData?.selected = true

                val multiItemList = merchantInfo.filterData!!

                val selectedIndex = merchantInfo.selectedIndex

                val adapter = FilterAdapter()
                adapter.items = multiItemList
                adapter.selectedIndex = selectedIndex
                adapter.listener = GeofenceFilterHandler(this)

                mBinding.itemList.layoutManager = GridLayoutManager(this, merchantInfo.filterData?.size ?: 0)
                mBinding.itemList.adapter = adapter
            } else {
                // With no filter title the first filter is shown directly, so filterData must not
                // be empty here.
                selectedFilter = merchantInfo.filterData!![0]
                selectedFilterIndex = 0
                showTasks(merchantInfo.filterData!![0])
                mBinding.itemList.visibility = View.GONE
            }
        } else {
            mBinding.itemList.visibility = View.GONE
        }
        mBinding.pager.pageMargin = 10
        mBinding.headerText.setOnClickListener { onBackPressed() }
        mBinding.icon.setOnClickListener { onBackPressed() }
        mBinding.avatar.setOnClickListener { onBackPressed() }
    }

    private fun showTasks(filter: Filter?) {
        map?.c()
        // markers is cleared so its indices start again from 0 for the new task list.
        markers.clear()
        val adapter = MerchantPagerAdapter(filter?.taskList ?: emptyList(), this)
        if ((filter?.taskList ?: emptyList()).isNotEmpty()) {
            mBinding.pager.visibility = View.VISIBLE
            mBinding.pager.adapter = adapter
            addTaskMarkers(filter?.taskList ?: emptyList())
        } else {
            mBinding.pager.visibility = View.INVISIBLE
            // Runs even for an empty list, so the location marker and geofence outline are still
            // drawn while the pager is hidden.
            addTaskMarkers(filter?.taskList ?: emptyList())
            map?.f(
                a_2.a(LatLng(PrefsStore.getString("horcrux_lat", "0").toDouble(),
                    PrefsStore.getString("horcrux_lon", "0").toDouble()),
                    zoomLevel))
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
