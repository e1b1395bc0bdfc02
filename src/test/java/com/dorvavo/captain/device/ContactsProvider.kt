/*
 * Serves contact data rows from an in-memory SQLite table, so queries run with the caller's
 * projection, selection and sort order. Each insert sets the row's contact id to its own row id,
 * so every inserted number counts as a separate contact. The URI is only used to build the
 * returned one, and every type lookup reports a single phone item.
 */
package com.dorvavo.captain.device

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone

/**
 * The phone's contacts provider (Robolectric has none): its data rows (name, number, MIME type,
 * last update) in an in-memory table that queries read with their own selection and order.
 */
class ContactsProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path opens an in-memory database, whose rows last only as long as this provider.
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, ${Phone.CONTACT_ID} INTEGER, " +
            "${Phone.DISPLAY_NAME} TEXT, ${Phone.NUMBER} TEXT, ${Phone.MIMETYPE} TEXT, " +
            "${Phone.CONTACT_LAST_UPDATED_TIMESTAMP} INTEGER)")
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor = db.query("data", projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = db.insert("data", null, values)
        // Copies the new row id into the contact id column. If the insert failed, the id is -1, no
        // row matches, and the returned URI ends in -1.
        db.execSQL("UPDATE data SET ${Phone.CONTACT_ID} = _id WHERE _id = ?", arrayOf(id))
        return ContentUris.withAppendedId(uri, id)
    }

    override fun getType(uri: Uri): String = Phone.CONTENT_ITEM_TYPE
    /**
     * Update and delete hand the caller's selection to SQLite unchanged and return the number of
     * rows affected.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        db.update("data", values, selection, selectionArgs)
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) =
        db.delete("data", selection, selectionArgs)
}
