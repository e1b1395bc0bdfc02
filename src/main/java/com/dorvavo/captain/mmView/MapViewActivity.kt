/*
 * Shows a set of merchants, parsed from a JSON intent extra, both as coloured markers on a Google
 * map and as pages of a ViewPager, and keeps the two in step. onCreate binds the views, parses the
 * extra into jalvoRiaData and fills allMerchants and categories through bindJalvoRiaData; it then
 * asks for the map, and onMapReady builds the pager adapter and draws the markers. Page position
 * and marker index line up because markers is filled in merchant order, so a page change recolours
 * and centres on the matching marker, and a marker tap selects the matching page. Choosing a
 * merchant returns it to the caller and finishes. Location updates replace the own-location marker
 * and notify the registered pager adapters.
 */
package com.dorvavo.captain.mmView

import app.callbacks.ClickListener
import app.ui.handlers.ActivityClickListener
import app.merchant.MerchantAdapter
import app.merchant.MerchantPagerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.LayerDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.base.BaseLocationActivity
import app.ui.binding.PagerDetailBinding
import com.dorvavo.captain.R
import com.dorvavo.captain.helperPackages.analytics.AnalyticsManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.horcrux.riddlediary.AppUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import utils.DateFormatter
import app.pager.PagerContract
import app.location.LocationUpdateType
import mapicons.BitmapDescriptorConverter
import app.util2.Analytics
import jalvoria.model.JalvoRiaInfoModel
import jalvoria.model.JalvoRiaMerchantInfoModel
import app.secureprefs.PrefsStore
import app.holder.ItemList
import java.util.Calendar

class MapViewActivity : BaseLocationActivity(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
    MerchantPagerAdapter.MerchantActionListener, ViewPager.OnPageChangeListener {

    /**
     * The one own-location marker: addMapMarkers first places it at the stored coordinates, and
     * each non-null location update removes it and adds a new one.
     */
    private var myLocationMarker: Marker? = null
    /**
     * Built once in onCreate and reused for every own-location marker.
     */
    private var myLocationIcon: BitmapDescriptor? = null
    private lateinit var mBinding: PagerDetailBinding
    /**
     * Null until onMapReady runs, so each map?. call made before then does nothing.
     */
    var map: GoogleMap? = null
    /**
     * Replaced by the parsed extra in onCreate; if parsing throws, it keeps this initial value.
     */
    private var jalvoRiaData = JalvoRiaInfoModel(null)
    internal val coordinates: Array<Double> = arrayOf(0.0, 0.0)
    /**
     * Merchant markers in the same order as allMerchants, so an index here is also a pager page
     * index, as long as every addMarker call returned a marker.
     */
    private val markers = ArrayList<Marker>()
    /**
     * Shared by every camera move; onMarkerClick and onPageSelected refresh it from the current
     * camera, so a zoom the user chose is kept.
     */
    var zoomLevel: Float = 13f

    /**
     * Page whose marker has the selected icon; onPageSelected resets that marker before it moves
     * the highlight.
     */
    private var currentPage = DEFAULT_INDEX;
    /**
     * Set to allMerchants in onMapReady; pager positions index into this list.
     */
    private var merchants: List<JalvoRiaMerchantInfoModel> = emptyList()
    /**
     * Filled by addCategory in this order: Active, Downtrending, Inactive, then each loan
     * category.
     */
    private val allMerchants: ArrayList<JalvoRiaMerchantInfoModel> = ArrayList()
    /**
     * Names of the categories that had at least one merchant; they feed the legend and its column
     * count.
     */
    private val categories: ArrayList<String> = ArrayList()

    /**
     * Adapters that get onUpdate on every location update, whether or not a location came with it.
     */
    private val adapterRegistry = ItemList<PagerContract>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the root must be a ConstraintLayout, because of the cast
        // further down.
        val view = layoutInflater.inflate(R.layout.activity_mm_view, null, false)

        // Binds the layout by hand; the first required view that is missing is reported by id
        var missingId = R.id.amVP
        val pager = ViewBindings.findChildViewById<ViewPager>(view, R.id.amVP)
        if (pager != null) {
            missingId = R.id.back_button_image
            val container = ViewBindings.findChildViewById<ImageView>(view, R.id.back_button_image)
            if (container != null) {
                missingId = R.id.list_type
                val itemList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list_type)
                if (itemList != null) {
                    missingId = R.id.location_update
                    val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.location_update)
                    if (titleText != null) {
                        missingId = R.id.map
                        val mapContainer = ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.map)
                        if (mapContainer != null) {
                            missingId = R.id.recenter
                            val avatar = ViewBindings.findChildViewById<ImageView>(view, R.id.recenter)
                            if (avatar != null) {
                                missingId = R.id.space
                                if (ViewBindings.findChildViewById<View>(view, R.id.space) != null) {
                                    missingId = R.id.task_type_text
                                    if (ViewBindings.findChildViewById<TextView>(view, R.id.task_type_text) != null) {
                                        missingId = R.id.white_back
                                        if (ViewBindings.findChildViewById<View>(view, R.id.white_back) != null) {
                                            // Only reached when every required view was found.
                                            val layout = view as ConstraintLayout
                                            mBinding = PagerDetailBinding(
                                                layout, pager, container, itemList, titleText, mapContainer, avatar
                                            )
                                            setContentView(layout)

                                            // onMapReady reads jalvoRiaData and allMerchants,
                                            // which the block below fills.
                                            val fragment =
                                                supportFragmentManager.findFragmentById(mBinding.mapContainer.id)
                                            (fragment as SupportMapFragment).getMapAsync(this)

                                            // A missing or malformed extra is reported rather than
                                            // thrown, leaving jalvoRiaData as the empty model
                                            // and the screen without merchants.
                                            try {
                                                jalvoRiaData = Gson().fromJson(
                                                    intent.getStringExtra("micro_market_details"),
                                                    JalvoRiaInfoModel::class.java
                                                )
                                                bindJalvoRiaData(jalvoRiaData)
                                            } catch (e: Exception) {
                                                FirebaseCrashlytics.getInstance().recordException(Throwable("MM VIEW Parsing Failure ${e.message}"))
                                            }

                                            // Used for the own-location marker in both
                                            // addMapMarkers and onLocationUpdate.
                                            myLocationIcon =
                                                BitmapDescriptorFactory.fromBitmap(BitmapDescriptorConverter.getBitmap(R.drawable.ic_my_location, this))

                                            // If nothing is stored under "time", the default is
                                            // returned and the title reads "Location Not
                                            // Available".
                                            val lastUpdated = if (PrefsStore.getString("time", "") == "")
                                                "Location Not Available"
                                            else
                                                "Location Updated: " + PrefsStore.getString("time", "")
                                            mBinding.titleText.text = lastUpdated

                                            // Page changes reach onPageSelected, which moves the
                                            // marker highlight and the camera.
                                            mBinding.pager.addOnPageChangeListener(this)
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId was set before each lookup, so it names the first view that came back null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Sets up the map and then shows the merchants. If there are none, the pager is hidden and the
     * camera moves to the stored coordinates; the own-location marker and the outline are still
     * drawn.
     */
    override fun onMapReady(controller: GoogleMap) {
        map = controller
        controller.setOnCameraIdleListener(
            androidx.privacysandbox.ads.adservices.java.internal.MultiActionCallback(
                4, this,
                controller
            )
        )
        // Turns off the built-in map controls and gestures the screen does not use.
        controller.setBuildingsEnabled(false)
        controller.uiSettings.setZoomControlsEnabled(false)
        controller.uiSettings.setCompassEnabled(false)
        controller.setIndoorEnabled(false)
        controller.uiSettings.setMapToolbarEnabled(false)
        controller.uiSettings.setMyLocationButtonEnabled(false)
        controller.uiSettings.setRotateGesturesEnabled(false)
        map?.setOnMarkerClickListener(this)

        // ViewPager takes the page margin in pixels.
        mBinding.pager.pageMargin = 10

        mBinding.container.setOnClickListener(
            ClickListener(this, 4)
        )

        mBinding.avatar.setOnClickListener(ActivityClickListener(this, 2))

        // Removes everything drawn earlier and empties the local marker list, so a second call
        // does not draw duplicates.
        map?.clear()

        markers.clear()
        merchants = allMerchants

        // callRange must be set in the parsed data, or the !! throws here.
        val adapter =
            MerchantPagerAdapter(
                allMerchants,
                this,
                this,
                jalvoRiaData.loanList.isNullOrEmpty(),
                jalvoRiaData.callRange!!
            )
        // With merchants, addMapMarkers also centres the camera on the first one, so no camera
        // move is needed in this branch.
        if (merchants.isNotEmpty()) {
            mBinding.pager.adapter = adapter
            adapterRegistry.items.add(adapter)

            mBinding.pager.visibility = View.VISIBLE

            // A copy is passed, so the method does not iterate over allMerchants itself.
            addMapMarkers(allMerchants.toList())
        } else {
            // INVISIBLE hides the pager but keeps the space it takes in the layout.
            mBinding.pager.visibility = View.INVISIBLE

            addMapMarkers(allMerchants.toList())

            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        PrefsStore.getString("horcrux_lat", "0").toDouble(),
                        PrefsStore.getString("horcrux_lon", "0").toDouble()
                    ), zoomLevel
                )
            )
        }
    }


    /**
     * Adds one category's merchants to allMerchants and its name to categories. A null or empty
     * list adds nothing, so the legend lists only categories that have merchants. Each merchant
     * model is changed in place: its color is the colorCode entry under the upper-cased name, so
     * "Active" is looked up as "ACTIVE".
     */
    private fun addCategory(categoryName: String, microMarkets: List<JalvoRiaMerchantInfoModel>?) {
        if (microMarkets.isNullOrEmpty()) return

        categories.add(categoryName)

        val jalvoRiaColorMap = jalvoRiaData.colorCode
        microMarkets.mapNotNullTo(allMerchants) { mm ->
            mm.also {
                it.color = jalvoRiaColorMap[categoryName.uppercase()].toString()
            }
        }
    }

    /**
     * Fills allMerchants and categories from the parsed data and sets up the category legend. The
     * order of the addCategory calls decides the merchant order, and so the page and marker order.
     * Loan categories follow in the iteration order of loanList, keyed by their map key.
     */
    private fun bindJalvoRiaData(jalvoRia: JalvoRiaInfoModel) {

        addCategory("Active", jalvoRia.activeList)
        addCategory("Downtrending", jalvoRia.downtrendingList)
        addCategory("Inactive", jalvoRia.inactiveList)

        jalvoRia.loanList?.forEach {
            addCategory(it.key, it.value)
        }


        val adapter = MerchantAdapter()
        adapter.merchantNames = categories
        adapter.colorsByName = jalvoRia.colorCode
        adapter.context = this
        // One column per category puts the whole legend in a single row. With no categories the
        // span count is 0, GridLayoutManager throws, and the catch in onCreate records the
        // exception.
        val lManager = GridLayoutManager(this, categories.size, GridLayoutManager.VERTICAL, false)
        mBinding.itemList.layoutManager = lManager
        mBinding.itemList.adapter = adapter
    }

    /**
     * Returning true consumes the tap, so the map's default handling is skipped for merchant
     * markers. The own-location marker is not in markers, so a tap on it returns false and gets
     * the default handling. The page change that follows runs onPageSelected, which highlights the
     * marker and centres on it.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        zoomLevel = map?.cameraPosition?.zoom ?: 13f
        if (markers.contains(marker)) {
            val index = markers.indexOf(marker)
            if (markers[index] == marker) {
                mBinding.pager.setCurrentItem(index, true)
                return true
            }
        }

        return false
    }

    /**
     * Sends the chosen merchant back to the calling activity as JSON, together with its page
     * index, records an analytics event and closes this screen.
     */
    override fun onItemAction(merchant: JalvoRiaMerchantInfoModel, index: Int) {

        val intent = Intent()
            .apply {
                putExtra("selectedData", Gson().toJson(merchant, JalvoRiaMerchantInfoModel::class.java))
                putExtra("selectedDataIndex", index)
            }
        AnalyticsManager.trackEvent(
            event = "micro_market_view_merchant_contact_card",
            flow = "contact_card",
            screen = "micro_market_view",
            type = "click"
        )

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Opens turn-by-turn navigation to the merchant. The analytics event is sent even when the
     * coordinates are missing and nothing opens.
     */
    override fun onMerchantSelected(merchant: JalvoRiaMerchantInfoModel) {

        val gmmIntentUri = Uri.parse("google.navigation:q=${merchant.latitude},${merchant.longitude}")
        AnalyticsManager.trackEvent(
            event = "contact_card_address_directions",
            flow = "address",
            screen = "micro_market_view",
            type = "click"
        )

        if (merchant.latitude.isNullOrEmpty() || merchant.longitude.isNullOrEmpty()) return;

        val mapIntent = AppUtils.createMapsIntent(gmmIntentUri)
        // resolveActivity returns null when no installed app handles the intent; then nothing
        // happens.
        if (mapIntent.resolveActivity(packageManager) != null) {
            startActivity(mapIntent)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Moves the highlight from the marker at currentPage to the marker at position and centres the
     * camera on the newly selected merchant. Each icon is tinted with its merchant's color: the
     * drawable resources must be LayerDrawables with at least two layers, because layer 1 is the
     * one tinted. Positions at or beyond the merchant count are ignored.
     */
    override fun onPageSelected(position: Int) {
        val drawable = resources.getDrawable(R.drawable.ic_merchant_marker)
        val currentDrawable = resources.getDrawable(R.drawable.ic_merchant_marker_selected)

        zoomLevel = map?.cameraPosition?.zoom ?: 13f

        if (merchants.isNotEmpty()) {
            if (position < merchants.size) {
                val selected = merchants[position]
                val previous = merchants[currentPage]

                // Highlight the selected merchant and reset the previously selected one
                val selectedDrawable = DrawableCompat.wrap(currentDrawable).mutate()
                (selectedDrawable as LayerDrawable).getDrawable(1).setTint(Color.parseColor(selected.color))

                val previousDrawable = DrawableCompat.wrap(drawable).mutate()
                (previousDrawable as LayerDrawable).getDrawable(1).setTint(Color.parseColor(previous.color))

                // A coordinate that is not a number becomes 0.0.
                val selectedCoordinates = LatLng(selected.latitude.toDoubleOrNull() ?: 0.0, selected.longitude.toDoubleOrNull() ?: 0.0)

                map?.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedCoordinates, zoomLevel))

                // Skips the icon swap when fewer markers than merchants were added.
                if (markers.size > position) {
                    markers[position].setIcon(BitmapDescriptorConverter.fromDrawable(selectedDrawable))
                    markers[currentPage].setIcon(BitmapDescriptorConverter.fromDrawable(previousDrawable))
                }

                currentPage = position
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPositionChanged(page: Int, totalElements: Int) {
        // Moves one page forward and wraps at the end: page 2 with 3 elements gives page 0.
        // totalElements must be above zero.
        val position = (page + 1) % totalElements
        mBinding.pager.setCurrentItem(position, true)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Notifies each registered adapter first and then, if a location came with the update, moves
     * the own-location marker there and stamps the title with the current time. A null location
     * only shows a toast.
     */
    override fun onLocationUpdate(loc: Location?, updateType: LocationUpdateType?) {
        super.onLocationUpdate(loc, updateType)
        for (listener in adapterRegistry.items) {
            listener.onUpdate()
        }

        if (loc != null) {
            // Remove the previous own-location marker
            myLocationMarker?.let {
                // A RemoteException from remove() is rethrown as the unchecked
                // RuntimeRemoteException.
                try {
                    it.remove()
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }

            // The title shows when this update was handled, not a time taken from the Location.
            val date = Calendar.getInstance().time
            mBinding.titleText.text = "Location Updated: ${DateFormatter.format(date)}"

            // If the map is not ready yet, the marker stays null and the next update has nothing
            // to remove.
            myLocationMarker = map?.addMarker(
                MarkerOptions().apply {
                    position(LatLng(loc.latitude, loc.longitude))
                    title("Your Location")
                    icon(myLocationIcon)
                })
        } else {
            Toast.makeText(this, "Location not found, please come in network area", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Adds a marker for each merchant, marks the first merchant as selected, adds the own-location
     * marker at the stored coordinates and draws the outline of the micro market. A single mutated
     * drawable is tinted again for each merchant, and each icon is built right after tinting,
     * before the next merchant tints the drawable again.
     */
    private fun addMapMarkers(merchants: List<JalvoRiaMerchantInfoModel>) {
        val markerDrawable = resources.getDrawable(R.drawable.ic_merchant_marker)

        val currentMarkerDrawable = resources.getDrawable(R.drawable.ic_merchant_marker_selected)

        val markersDrawable = DrawableCompat.wrap(markerDrawable).mutate()

        merchants.forEachIndexed { _, m ->
            (markersDrawable as LayerDrawable)
                .getDrawable(1)
                .setTint(Color.parseColor(m.color))

            val placeIcon = BitmapDescriptorConverter.fromDrawable(markersDrawable)

            val circleMarker = map?.addMarker(
                MarkerOptions().apply {
                    // A coordinate that is not a number puts the marker at 0.0.
                    position(LatLng(m.latitude.toDoubleOrNull() ?: 0.0, m.longitude.toDoubleOrNull() ?: 0.0))
                    icon(placeIcon)
                    title(m.businessName)
                }
            )
            if (circleMarker != null) {
                markers.add(circleMarker)
            }

        }

        // The first merchant starts with the selected icon and gets the camera, which matches
        // currentPage starting at DEFAULT_INDEX.
        if (merchants.isNotEmpty()) {
            // The first merchant starts out selected
            val currentDrawable = DrawableCompat.wrap(currentMarkerDrawable).mutate()
            (currentDrawable as LayerDrawable)
                .getDrawable(1)
                .setTint(Color.parseColor(merchants[0].color))

            markers[0].setIcon(BitmapDescriptorConverter.fromDrawable(currentDrawable))
            map?.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        merchants[0].latitude.toDoubleOrNull() ?: 0.0,
                        merchants[0].longitude.toDoubleOrNull() ?: 0.0
                    ), zoomLevel
                )
            )
        }

        myLocationMarker = map?.addMarker(
            MarkerOptions().apply {
                position(LatLng(
                    PrefsStore.getString("horcrux_lat", "0").toDouble(),
                    PrefsStore.getString("horcrux_lon", "0").toDouble()
                ))
                title("Your Location")
                icon(myLocationIcon)
            })

        // Outline of the micro market: a circle around the centre or the stored fence
        if (jalvoRiaData.type.equals("CURRENT_LOCATION"))
            // The CURRENT_LOCATION type needs centre and distanceConfiguration, because of the !!
            // on each. Any other type uses the fence points, where a null fence gives an empty
            // point list and each point needs both coordinates.
            Analytics.drawPolygon(
                map,
                Analytics.createCirclePoints(
                    LatLng(
                        jalvoRiaData.centre?.latitude!!,
                        jalvoRiaData.centre?.longitude!!
                    ),
                    jalvoRiaData.distanceConfiguration!!
                ),
                ContextCompat.getColor(this, R.color.dark_blue)
            )
        else
            Analytics.drawPolygon(
                map,
                (jalvoRiaData.fenceData ?: emptyList()).map {
                    LatLng(it.latitude!!.toDouble(), it.longitude!!.toDouble())
                },
                ContextCompat.getColor(this, R.color.dark_blue)
            )
    }

    override fun onTaskTagged(mobile: String, taskTag: String) {
        // The call button's task tag is logged as the flow, the merchant's mobile as the task id.
        AnalyticsManager.trackEvent(
                event = "call_btn_clicked",
                flow = taskTag,
                screen = "micro_market_view",
                type = "click",
                taskId = mobile
        )
    }

}
