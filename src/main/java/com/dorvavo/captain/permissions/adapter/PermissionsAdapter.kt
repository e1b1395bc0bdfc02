/*
 * Binds a fixed array of Android permission names to list rows: each row inflates an
 * ImageLabelBinding, and its label gets a string resource chosen from the permission name at that
 * position, with one row per array entry.
 */
package com.dorvavo.captain.permissions.adapter

import android.Manifest
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ImageLabelBinding
import com.dorvavo.captain.R

/**
 * One row per permission the screen asks for, naming it and what it is for.
 */
class PermissionsAdapter(private val permissions: Array<out String>) :
    RecyclerView.Adapter<PermissionsAdapter.Row>() {

    class Row(val binding: ImageLabelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
        Row(ImageLabelBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = permissions.size

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.binding.label.setText(
            when (permissions[position]) {
                Manifest.permission.READ_PHONE_STATE -> R.string.permission_phone_state
                Manifest.permission.ACCESS_FINE_LOCATION -> R.string.permission_location
                else -> R.string.permission_notifications
            }
        )
    }
}
