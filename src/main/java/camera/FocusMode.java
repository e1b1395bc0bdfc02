/*
 * Enumerates two focus modes, SAFE and CONTINUOUS, carrying no extra state.
 */
package camera;

public enum FocusMode {
    SAFE,
    CONTINUOUS
}
