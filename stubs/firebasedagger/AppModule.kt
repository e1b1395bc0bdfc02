/*
 * Stand-in for a Dagger module of Firebase (internal) holding what it provides. Called members only:
 * application and value (a provided value).
 */
package firebasedagger

class AppModule(@JvmField val application: Any?, @JvmField val value: Any?)
