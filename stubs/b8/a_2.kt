/*
 * Stand-in for an R8-renamed Dagger module of Firebase (internal) holding what it provides. Called members
 * only: a (the application) and c (a provided value).
 */
package b8

class a_2(@JvmField val a: Any?, @JvmField val c: Any?)
