/*
 * Shows the user's position on a map: a marker at the last stored coordinates, a zone drawn from
 * JSON passed in the intent and, for users who are not territory managers, territory fence
 * outlines. onCreate binds the views and parses the data; getMapAsync later calls onMapReady,
 * which sets up the map, draws through refreshMap and moves the camera. onLocationUpdate replaces
 * the marker on each fix. When the fix differs from the stored coordinates, it saves it under
 * "horcrux_lat"/"horcrux_lon" and redraws. Those two stored strings are shared state: refreshMap
 * and the camera read them, so they must be written before a redraw.
 */
package com.dorvavo.captain.mapView

import android.location.Location
import android.graphics.Color
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import androidx.privacysandbox.ads.adservices.java.internal.MultiActionCallback
import app.base.BaseLocationActivity
import app.callbacks.ClickListener
import app.callbacks.NavClickListener
import app.model.CurrentLocationInfoModel
import app.notification.FenceClickListener
import app.secureprefs.PrefsStore
import app.ui.handlers.ScannerClickListener
import clicks.DefaultClickListener
import com.dorvavo.captain.R
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.gson.Gson
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.ui.binding.FragmentHostBinding as ActivityCurrentLocationsBinding
import utils.DateFormatter
import app.location.LocationUpdateType
import mapicons.BitmapDescriptorConverter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import ui.permissions.ClickHandler
import app.util2.Analytics
import java.util.Calendar
import java.util.Date

class CurrentLocationActivity : BaseLocationActivity(), OnMapReadyCallback {
    private lateinit var mBinding: ActivityCurrentLocationsBinding
    /**
     * Null until onMapReady runs; the marker and fence-outline paths check it before adding to the
     * map.
     */
    var map: GoogleMap? = null
    /**
     * The one "Your Location" marker, kept so the next fix can remove it before adding another.
     */
    private var currentMarker: Marker? = null
    private var markerIcon: BitmapDescriptor? = null
    val zoomLevel = 13f
    /**
     * Starts as a default instance and stays one when parsing the intent extra throws.
     */
    private var locationData: CurrentLocationInfoModel = CurrentLocationInfoModel()
    val coordinates = Array(2) { 0.0 }
    /**
     * Time of the latest non-null fix, formatted into the subtitle.
     */
    private var lastUpdate = Date()

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_current_location, null, false)

        // Returns Nothing, so every lookup below is non-null after its elvis; a missing view
        // throws with its resource name.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Binds the layout by hand; every view looked up here must be present.
        val primaryButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.back_btn) ?: missingView(R.id.back_btn)
        val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.back_button_image) ?: missingView(R.id.back_button_image)
        // Lookups whose result is not kept, like this one, only check that the view exists.
        ViewBindings.findChildViewById<TextView>(view, R.id.confirm_loc_txt) ?: missingView(R.id.confirm_loc_txt)
        val secondaryButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.continue_btn) ?: missingView(R.id.continue_btn)
        ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.create_task_popup) ?: missingView(R.id.create_task_popup)
        ViewBindings.findChildViewById<LinearLayout>(view, R.id.ctn_buttons) ?: missingView(R.id.ctn_buttons)
        ViewBindings.findChildViewById<TextView>(view, R.id.current_location_txt) ?: missingView(R.id.current_location_txt)
        val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.error_box) ?: missingView(R.id.error_box)
        ViewBindings.findChildViewById<ImageView>(view, R.id.location_ic) ?: missingView(R.id.location_ic)
        val subtitleText = ViewBindings.findChildViewById<TextView>(view, R.id.location_update) ?: missingView(R.id.location_update)
        val fragmentHost = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.map) ?: missingView(R.id.map)
        val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.jalvoria) ?: missingView(R.id.jalvoria)
        val avatar = ViewBindings.findChildViewById<ImageView>(view, R.id.recenter) ?: missingView(R.id.recenter)
        val actionButton = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.refresh_btn) ?: missingView(R.id.refresh_btn)
        ViewBindings.findChildViewById<View>(view, R.id.space_jalvoria) ?: missingView(R.id.space_jalvoria)
        val footerText = ViewBindings.findChildViewById<TextView>(view, R.id.task_type_text) ?: missingView(R.id.task_type_text)
        ViewBindings.findChildViewById<View>(view, R.id.view) ?: missingView(R.id.view)
        // The cast requires the layout's root to be a ConstraintLayout.
        val root = view as ConstraintLayout
        mBinding = ActivityCurrentLocationsBinding(
            root, primaryButton, icon, secondaryButton, titleText, subtitleText,
            fragmentHost, statusText, avatar, actionButton, footerText
        )
        setContentView(root)
        // The cast requires the map container to hold a SupportMapFragment; getMapAsync hands the
        // map to onMapReady.
        val mapFragment = supportFragmentManager.findFragmentById(mBinding.fragmentHost.id) as SupportMapFragment
        mapFragment.getMapAsync(this)
        try {
            // Reads the "current_location_data" extra as JSON. On any exception the default
            // locationData is kept, and a Throwable with a fixed message, not the caught
            // exception, is recorded to Crashlytics.
            locationData = Gson().fromJson(
                intent.getStringExtra("current_location_data"),
                CurrentLocationInfoModel::class.java
            )
        } catch (e: java.lang.Exception) {
            FirebaseCrashlytics.getInstance().recordException(Throwable("Current Location Activity Parsing Failure"))
        }
        // One icon is built here and reused by every marker that refreshMap and onLocationUpdate
        // add.
        markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapDescriptorConverter.getBitmap(R.drawable.ic_bp_location_on_24px, this))
        mBinding.statusText.setText(locationData.subtitle)
        mBinding.footerText.setText(locationData.title)
        mBinding.secondaryButton.setOnClickListener(ClickListener(this, 3))
        mBinding.actionButton.setOnClickListener(DefaultClickListener())
        mBinding.avatar.setOnClickListener(ClickHandler(this, 3))
        // An empty or absent "time" preference shows "Location Not Available"; a stored value such
        // as "10:30" shows "Location Updated: 10:30".
        mBinding.subtitleText.text = if (PrefsStore.getString("time", "") == "") "Location Not Available" else "Location Updated: "+PrefsStore.getString("time", "")
        // Only a non-null, non-empty errorMsg makes the error box visible; otherwise its
        // visibility from the layout is left alone.
        if (locationData.errorMsg?.isEmpty() == false) {
            mBinding.titleText.visibility = View.VISIBLE
            mBinding.titleText.setText(locationData.errorMsg)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnCameraIdleListener(MultiActionCallback(3, this, googleMap))
        googleMap.setBuildingsEnabled(false)
        googleMap.setIndoorEnabled(false)
        val settings = googleMap.uiSettings
        settings.setZoomControlsEnabled(false)
        settings.setCompassEnabled(false)
        settings.setMapToolbarEnabled(false)
        settings.setMyLocationButtonEnabled(false)
        settings.setRotateGesturesEnabled(false)
        mBinding.icon.setOnClickListener(ScannerClickListener(this, 3))
        // Clearing first keeps refreshMap from stacking a second copy of the marker and polygons.
        map?.clear()
        refreshMap()
        // Centres the camera on the stored coordinates at zoom 13. With nothing stored, both
        // default to "0" and the camera goes to 0,0; a non-numeric stored string makes
        // Double.valueOf throw.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(java.lang.Double.valueOf(PrefsStore.getString(
            "horcrux_lat",
            "0"
        )).toDouble(),
            java.lang.Double.valueOf(PrefsStore.getString("horcrux_lon", "0")).toDouble()), zoomLevel))
    }

    /**
     * Draws from the stored coordinates and locationData without removing anything, so callers
     * clear the map first. It adds the position marker (none while map is null), a zone polygon
     * and, for non-territory-managers, the territory outlines. It also sets the primary button's
     * label and click action.
     */
    fun refreshMap() {
        currentMarker = if (map != null) {
            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(java.lang.Double.valueOf(
                PrefsStore.getString("horcrux_lat", "0.0")
            ), java.lang.Double.valueOf(PrefsStore.getString("horcrux_lon", "0.0"))))
            markerOptions.title("Your Location")
            markerOptions.icon(markerIcon)
            map!!.addMarker(markerOptions)
        } else null
        // For "CURRENT_LOCATION" the zone is a circle of radiusValue around the stored position,
        // turned into polygon points, and radiusValue must be non-null. Any other type draws
        // fenceData as given. In both branches zoneColour must be a string Color.parseColor
        // accepts, such as "#RRGGBB".
        if (locationData.type == "CURRENT_LOCATION") {
            val center = LatLng(
                java.lang.Double.valueOf(PrefsStore.getString("horcrux_lat", "0")),
                java.lang.Double.valueOf(PrefsStore.getString("horcrux_lon", "0"))
            )
            val circlePoints = Analytics.getCirclePoints(center, locationData.radiusValue!!)
            Analytics.drawPolygon(map, circlePoints, Color.parseColor(locationData.zoneColour))
        }
        else{
            val fencePoints = locationData.fenceData
            val fenceLatLngs = ArrayList<LatLng>()
            // A null fenceData passes an empty point list to drawPolygon; each point that is
            // present needs a non-null latitude and longitude.
            if (fencePoints != null) {
                for (fencePoint in fencePoints) {
                    fenceLatLngs.add(LatLng(fencePoint.latitude!!.toDouble(),
                        fencePoint.longitude!!.toDouble()))
                }
            }
            Analytics.drawPolygon(map, fenceLatLngs, Color.parseColor(locationData.zoneColour))
        }
        // Non-territory-managers get the view-territory label and icon; territory managers get a
        // go-back button instead.
        if (!locationData.isTerritoryManager) {
            mBinding.primaryButton.text = getString(R.string.current_location_view_territory)
            mBinding.primaryButton.setCompoundDrawablesWithIntrinsicBounds(
                getDrawable(R.drawable.ic_rupee_ok), null, null, null
            )
            if (locationData.territoryFence != null) {
                for (territoryFenceCollection in locationData.territoryFence!!) {
                    if (territoryFenceCollection.markers != null) {
                        val markers = territoryFenceCollection.markers
                        if (locationData.territoryFence != null && !locationData.territoryFence!!.isEmpty()) {
                            // The listener is replaced once per collection that has markers, so
                            // the last such collection's markers are what the button's listener
                            // holds. If no collection has markers, the button keeps whatever
                            // listener it had.
                            mBinding.primaryButton.setOnClickListener(
                                FenceClickListener(this@CurrentLocationActivity, markers!!, 1))
                            val multiGeoPointsList = ArrayList<LatLng>()
                            for (markerPoint in markers) {
                                multiGeoPointsList.add(LatLng(markerPoint.latitude!!.toDouble(),
                                    markerPoint.longitude!!.toDouble()))
                            }
                            if (map != null) {
                                // Territory fences are clickable outlines with a 5 px stroke in
                                // fenceColour; no fill is set here, and nothing is drawn while map
                                // is null.
                                val polygonOptions = PolygonOptions()
                                polygonOptions.clickable(true)
                                for (latLng in multiGeoPointsList) {
                                    polygonOptions.add(latLng);
                                }
                                polygonOptions.strokeColor(Color.parseColor(locationData.fenceColour))
                                polygonOptions.strokeWidth(5f)
                                map!!.addPolygon(polygonOptions)
                            }
                        }
                    }
                }
            }
        } else {
            mBinding.primaryButton.text = getString(R.string.current_location_go_back)
            mBinding.primaryButton.setOnClickListener(NavClickListener(this, 4))
        }
    }

    override fun onLocationUpdate(location: Location?, updateType: LocationUpdateType?) {
        super.onLocationUpdate(location, updateType)
        if (location != null) {
            // The old marker is removed before the new one is added, so this path leaves at most
            // one position marker.
            if (currentMarker != null) {
                try {
                    // A RemoteException is rethrown wrapped in RuntimeRemoteException, so it leaves
                    // this callback.
                    currentMarker!!.remove()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            currentMarker = if (map != null) {
                val markerOptions = MarkerOptions()
                markerOptions.position(LatLng(location.latitude, location.longitude))
                markerOptions.title("Your Location")
                markerOptions.icon(markerIcon)
                map!!.addMarker(markerOptions)
            } else null
            // The comparison with the stored coordinates is exact, so any difference at all clears
            // and redraws the whole map, at the new fix, which is stored first for refreshMap.
            if (location.latitude != java.lang.Double.valueOf(PrefsStore.getString("horcrux_lat", "0")) || location.longitude != java.lang.Double.valueOf(
                    PrefsStore.getString("horcrux_lon", "0"))) {
                // For example, stored "12.5" and a fix at 12.5000001 differ, so the new values are
                // saved as strings. Then clear wipes the marker just added, and refreshMap draws
                // its replacement at the same point and assigns it to currentMarker.
                PrefsStore.putString("horcrux_lat", location.latitude.toString())
                PrefsStore.putString("horcrux_lon", location.longitude.toString())
                map?.clear()
                refreshMap()
            }
            // Updated on every non-null fix, even when the coordinates match the stored ones and
            // nothing is redrawn.
            lastUpdate = Calendar.getInstance().time
            mBinding.subtitleText.text ="Location Updated: " + DateFormatter.format(lastUpdate)
        } else {
            // A null location only shows this toast; the marker, the stored coordinates and the
            // subtitle stay as they were.
            Toast.makeText(this,
                "Location not found, please come in network area",
                Toast.LENGTH_SHORT).show()
        }
    }
}
