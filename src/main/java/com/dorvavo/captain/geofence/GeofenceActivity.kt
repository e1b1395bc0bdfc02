/*
 * Shows a list of shop tasks on a map and in a swipeable pager, outlines a geofence, and sends the
 * task the user picks back to the calling screen. onCreate reads a FenceFilter from the
 * "merchant_list" JSON extra and asks for the map. onMapReady then either shows a grid of filters
 * or passes the first filter straight to showTasks. showTasks clears the map and rebuilds the
 * pager and the markers through addTaskMarkers. The pager and the map stay in step through the
 * shared markers list, whose index i matches pager page i; onPageSelected and onMarkerClick both
 * rely on this. Nothing is drawn until onMapReady has set map.
 */
package com.dorvavo.captain.geofence

import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.RuntimeRemoteException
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.base.BaseLocationActivity
import callback.GeofenceCameraIdleListener
import mapicons.BitmapDescriptorConverter
import com.dorvavo.captain.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import app.ui.binding.PagerListBinding
import utils.DateFormatter
import geofence.GeofenceFilterHandler
import app.location.LocationUpdateType
import app.util2.Analytics
import app.tasks.Filter
import app.tasks.ShopTask
import app.tasks.FenceFilter
import app.secureprefs.PrefsStore
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.Marker
import java.util.Calendar

class GeofenceActivity : BaseLocationActivity(), MerchantPagerAdapter.MerchantListener,
    ViewPager.OnPageChangeListener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    private lateinit var mBinding: PagerListBinding
    /**
     * Null until onMapReady runs, and every map call uses ?., so map work before then does
     * nothing.
     */
    private var map: GoogleMap? = null
    /**
     * Page whose marker shows the selected icon. showTasks resets it to 0, and addTaskMarkers
     * highlights marker 0 to match.
     */
    private var selectedPage = 0
    /**
     * Sent back to the caller in onMerchantClick. It is set to 0 when the filter grid is hidden.
     */
    var selectedFilterIndex = 0
    private var locationMarker: Marker? = null
    private var locationBitmap: Bitmap? = null
    private var locationIcon: BitmapDescriptor? = null
    internal val coordinates = Array(2) { i ->
        0.0
    }

    /**
     * Only task markers, in task-list order. The location marker and the fence outline are not in
     * this list.
     */
    private val markers = ArrayList<Marker>()
    /**
     * Zoom reused for each camera jump. It is read from the camera on every page change or marker
     * click, falling back to 13 when there is no map.
     */
    private var zoomLevel = 13f

    private var merchantInfo: FenceFilter = FenceFilter()
    /**
     * Must be the filter last passed to showTasks, because onPageSelected reads its taskList to
     * match page indexes to markers.
     */
    var selectedFilter: Filter? = Filter()

    /**
     * Finishes without setResult, so the caller gets RESULT_CANCELED. The header, icon and avatar
     * clicks also end up here.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Returns nothing when the selected filter is not clickable. Otherwise it returns the task,
     * its page position and the filter index with RESULT_OK.
     */
    override fun onMerchantClick(task: ShopTask, pos: Int) {
        if (!selectedFilter?.clickable!!)
            return
        val intent = Intent()
        intent.putExtra("selectedData", task)
        intent.putExtra("selectedDataIndex", pos)
        intent.putExtra("selectedFilterIndex", selectedFilterIndex)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        // Saves the user's current zoom so the camera move in onPageSelected keeps it.
        zoomLevel = map?.run {
            cameraPosition?.zoom
        } ?: 13f

        // Returning true for a task marker consumes the click, so the map's default behaviour
        // (info window and camera move) is skipped. The pager change then fires onPageSelected,
        // which moves the camera and swaps the icons. Any other marker, such as the location
        // marker, returns false and keeps the default behaviour.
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
        // onMapReady is called later; markers and filters are only set up there.
        mapFrag.getMapAsync(this)

        // On a parse failure merchantInfo keeps the default FenceFilter and only an error is
        // logged.
        try {
            merchantInfo = Gson().fromJson(intent.getStringExtra("merchant_list"), FenceFilter::class.java)
        } catch (e: Exception) {
            Analytics.logError("Geofence Parsing Failure")
        }
        mBinding.subtitleText.text = merchantInfo.taskName
        mBinding.statusText.text = merchantInfo.jalvoRiaName
        // Turned into locationIcon below; that icon is used both for the first location marker and
        // for every location update.
        locationBitmap = BitmapDescriptorConverter.getBitmap(R.drawable.ic_current_location, this)

        // An empty "time" pref means no location time has been stored yet.
        val status =
            if (PrefsStore.getString("time", "") == "")
                "Location Not Available" else
                "Location Updated: ${PrefsStore.getString("time", "")}"
        mBinding.titleText.text = status
        locationIcon = locationBitmap?.run { BitmapDescriptorFactory.fromBitmap(this) }
        // The listener is added before any adapter exists; onPageSelected guards against an empty
        // or missing task list.
        mBinding.pager.addOnPageChangeListener(this)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

        val taskList = selectedFilter?.taskList

        zoomLevel = map?.run {
            cameraPosition?.zoom
        } ?: 13f

        // Guards against a missing list or a page index past its end.
        if (taskList == null || taskList.isEmpty() || position >= taskList.size)
            return

        val stationaryBitmap = BitmapDescriptorConverter.getBitmap(R.drawable.ic_marker_stationary, this)
        val selectedBitmap = BitmapDescriptorConverter.getBitmap(R.drawable.ic_marker_selected, this)
        val stationaryIcon = BitmapDescriptorFactory.fromBitmap(stationaryBitmap)
        val selectedIcon = BitmapDescriptorFactory.fromBitmap(selectedBitmap)

        // Moves the camera instantly, without animation, to the new page's task at the zoom read
        // above.
        val taskPosition = LatLng(taskList[position].latitude.toDouble(), taskList[position].longitude.toDouble())
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(taskPosition, zoomLevel))

        // Highlights the new page's marker, then resets the previous one. For example, paging from
        // 0 to 2 gives marker 2 the selected icon, gives marker 0 the stationary icon, and sets
        // selectedPage to 2.
        if(markers.size > position) {
            val marker = markers[position]
            marker.setIcon(selectedIcon)
        }
        // markers can be fewer than the pages (none while the map is not ready), so selectedPage
        // is bounds-checked before that marker is set back to the stationary bitmap.
        if(markers.size>selectedPage) {
            val oldMarker = markers[selectedPage]
            oldMarker.setIcon(stationaryIcon)
        }

        selectedPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Moves the location marker to each new fix and stamps the title with the current time.
     */
    override fun onLocationUpdate(location: Location?, updateType: LocationUpdateType?) {
        super.onLocationUpdate(location, updateType)
        if (location != null) {
            if (locationMarker != null) {
                try {
                    // The old marker has to be removed before the reference is replaced, or it
                    // would stay on the map. A RemoteException from the removal is rethrown
                    // unchecked.
                    locationMarker!!.remove()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            // Stays null when there is no map yet.
            locationMarker = map?.run {
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(location.latitude, location.longitude))
                markerOptions.title("Your Location")
                markerOptions.icon(locationIcon)
                addMarker(markerOptions)
            }
            mBinding.titleText.text = "Location Updated: ${DateFormatter.format(Calendar.getInstance().time)}"
        } else {
            // A null location leaves the marker and the title unchanged.
            Toast.makeText(this, "Location not found, please come in network area", Toast.LENGTH_SHORT).show()
        }
    }

    // Moves the pager to the next item, wrapping around to the first one
    override fun onPositionChanged(position: Int, size: Int) {
        // Example: position 2 of size 3 gives page 0, and position 0 gives page 1.
        mBinding.pager.setCurrentItem((position + 1) % size, true)
    }

    /**
     * Called only from showTasks after map.clear(). It redraws the task markers, the location
     * marker and the fence outline.
     */
    private fun addTaskMarkers(taskList: List<ShopTask>) {
        val stationaryBitmap = BitmapDescriptorConverter.getBitmap(R.drawable.ic_marker_stationary, this)
        val stationaryIcon = BitmapDescriptorFactory.fromBitmap(stationaryBitmap)
        for (task in taskList) {
            val marker = map?.run {
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(task.latitude.toDouble(), task.longitude.toDouble()))
                markerOptions.icon(stationaryIcon)
                markerOptions.title(task.shopName)
                addMarker(markerOptions)
            }
            // With no map nothing is added, so markers can end up shorter than taskList.
            if (marker != null) {
                markers.add(marker)
            }
        }
        // Highlights marker 0 and centres the camera on the first task, matching selectedPage 0.
        if (taskList.isNotEmpty()) {
            val selectedIcon = BitmapDescriptorFactory.fromBitmap(BitmapDescriptorConverter.getBitmap(R.drawable.ic_marker_selected, this))
            val marker = markers[0]
            marker.setIcon(selectedIcon)
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(
                    taskList[0].latitude.toDouble(),
                    taskList[0].longitude.toDouble()), zoomLevel))
        }

        // Re-added because map.clear() removed it. It uses the stored "horcrux_lat" and
        // "horcrux_lon" prefs, which default to "0" and so give 0.0 when absent.
        locationMarker = map?.run {
            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(PrefsStore.getString("horcrux_lat", "0").toDouble(),
                PrefsStore.getString("horcrux_lon", "0").toDouble()))
            markerOptions.title("Your Location")
            markerOptions.icon(locationIcon)
            addMarker(markerOptions)
        }

        // Outline the geofence: a circle around the centre, or the polygon of fence points
        if (merchantInfo.type == "CURRENT_LOCATION") {
            Analytics.drawPolygon(
                map, Analytics.getCirclePoints(LatLng(merchantInfo.centre?.latitude!!,
                    merchantInfo.centre?.longitude!!), merchantInfo.radius!!), ContextCompat.getColor(this, R.color.dark_blue))
        } else {
            // A null fenceData gives drawPolygon an empty point list.
            val fencePoints = merchantInfo.fenceData?.map {
                LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble())
            } ?: ArrayList()
            Analytics.drawPolygon(map, fencePoints, ContextCompat.getColor(this, R.color.dark_blue))
        }
    }

    /**
     * Stores the map, turns off buildings, indoor maps, and the zoom, compass, toolbar,
     * my-location and rotate controls, then sets up the filters or the tasks.
     */
    override fun onMapReady(controller: GoogleMap) {
        map = controller
        controller.setOnCameraIdleListener(GeofenceCameraIdleListener(this, controller))
        controller.setBuildingsEnabled(false)
        controller.uiSettings.setZoomControlsEnabled(false)
        controller.uiSettings.setCompassEnabled(false)
        controller.setIndoorEnabled(false)
        controller.uiSettings.setMapToolbarEnabled(false)
        controller.uiSettings.setMyLocationButtonEnabled(false)
        controller.uiSettings.setRotateGesturesEnabled(false)

        map?.setOnMarkerClickListener(this)
        // With no filterData the grid is hidden and showTasks is not called, so the map has no
        // task markers.
        if (merchantInfo.filterData != null) {
            // This branch marks the filter at selectedIndex as selected and shows the filter grid.
            // It does not call showTasks itself.
            if (merchantInfo.showFilterTitle!!) {
                val selectedData = merchantInfo.filterData?.get(merchantInfo.selectedIndex)
                selectedData?.isSelected = true

                val filters = merchantInfo.filterData!!

                val selectedIndex = merchantInfo.selectedIndex

                val adapter = FilterAdapter()
                adapter.filters = filters
                adapter.selectedPosition = selectedIndex
                adapter.onItemSelected = GeofenceFilterHandler(this)

                // One span per filter puts all filters in a single row.
                mBinding.itemList.layoutManager = GridLayoutManager(this, merchantInfo.filterData?.size ?: 0)
                mBinding.itemList.adapter = adapter
            } else {
                // Without a title row, the first filter is shown directly and selectedFilter is
                // set before showTasks so that page lookups match.
                selectedFilter = merchantInfo.filterData!![0]
                selectedFilterIndex = 0
                showTasks(merchantInfo.filterData!![0])
                mBinding.itemList.visibility = View.GONE
            }
        } else {
            mBinding.itemList.visibility = View.GONE
        }
        // The page margin is in pixels.
        mBinding.pager.pageMargin = 10
        mBinding.headerText.setOnClickListener { onBackPressed() }
        mBinding.icon.setOnClickListener { onBackPressed() }
        mBinding.avatar.setOnClickListener { onBackPressed() }
    }

    /**
     * map.clear() removes every marker and shape. The same task list goes to the adapter and to
     * addTaskMarkers, which keeps page and marker indexes aligned.
     */
    fun showTasks(filter: Filter?) {
        map?.clear()
        markers.clear()
        selectedPage = 0
        val adapter = MerchantPagerAdapter(filter?.taskList ?: emptyList(), this)
        if ((filter?.taskList ?: emptyList()).isNotEmpty()) {
            mBinding.pager.visibility = View.VISIBLE
            mBinding.pager.adapter = adapter
            addTaskMarkers(filter?.taskList ?: emptyList())
        } else {
            // With no tasks the pager is hidden but keeps its space, no new adapter is set, and
            // the camera centres on the stored location instead.
            mBinding.pager.visibility = View.INVISIBLE
            addTaskMarkers(filter?.taskList ?: emptyList())
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(LatLng(PrefsStore.getString("horcrux_lat", "0").toDouble(),
                    PrefsStore.getString("horcrux_lon", "0").toDouble()),
                    zoomLevel))
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
