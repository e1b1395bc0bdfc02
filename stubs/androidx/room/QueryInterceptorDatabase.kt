/*
 * Stand-in for Room's QueryInterceptorDatabase / QueryInterceptorStatement / QueryInterceptorProgram
 * (room-runtime 2.6.1): the merged dispatchers in androidx/room call the synthetic lambda statics of
 * these classes, which are private there. Only a database built with setQueryCallback loads them,
 * which nothing in the app does. Called members only: each static reports the statement to the
 * query callback, as the library's lambda does.
 */
package androidx.room

import androidx.sqlite.db.SupportSQLiteQuery

class QueryInterceptorDatabase(private val queryCallback: RoomDatabase.QueryCallback) : java.io.Closeable {
    /** Holds no database of its own, so there is nothing to close. */
    override fun close() {}

    companion object {
        /** beginTransaction's lambda. */
        @JvmStatic fun reportBeginTransaction(db: QueryInterceptorDatabase) = db.queryCallback.onQuery("BEGIN EXCLUSIVE TRANSACTION", emptyList())
        /** query(String)'s lambda. */
        @JvmStatic fun reportQuery(db: QueryInterceptorDatabase, sql: String) = db.queryCallback.onQuery(sql, emptyList())
        /** execSQL(String)'s lambda. */
        @JvmStatic fun reportExecSql(db: QueryInterceptorDatabase, sql: String) = db.queryCallback.onQuery(sql, emptyList())
        /** query(String, Object[])'s lambda. */
        @JvmStatic fun reportQueryWithArgs(db: QueryInterceptorDatabase, sql: String, args: Array<Any?>) = db.queryCallback.onQuery(sql, args.toList())
        /** execSQL(String, Object[])'s lambda. */
        @JvmStatic fun reportExecSqlWithArgs(db: QueryInterceptorDatabase, sql: String, args: List<Any?>) = db.queryCallback.onQuery(sql, args)
        /** query(SupportSQLiteQuery)'s lambda. */
        @JvmStatic fun reportSupportQuery(db: QueryInterceptorDatabase, query: SupportSQLiteQuery, program: QueryInterceptorProgram) =
            db.queryCallback.onQuery(query.sql, program.bindArgsCache)
        /** query(SupportSQLiteQuery, CancellationSignal)'s lambda. */
        @JvmStatic fun reportSupportQueryWithSignal(db: QueryInterceptorDatabase, query: SupportSQLiteQuery, program: QueryInterceptorProgram) =
            db.queryCallback.onQuery(query.sql, program.bindArgsCache)
    }
}

class QueryInterceptorStatement(
    private val sqlStatement: String,
    private val queryCallback: RoomDatabase.QueryCallback,
) {
    private val bindArgsCache = mutableListOf<Any?>()

    companion object {
        /** execute()'s lambda. */
        @JvmStatic fun reportExecute(statement: QueryInterceptorStatement) =
            statement.queryCallback.onQuery(statement.sqlStatement, statement.bindArgsCache)
    }
}

class QueryInterceptorProgram {
    internal val bindArgsCache = mutableListOf<Any?>()
}
