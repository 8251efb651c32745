package unnamed;

/** Shape of the wave view: CUSTOM draws the shape image that the view holds. */
public enum WaveShape {
    /**
     * The only value; taps in ShapeAdapter set the image it draws.
     */
    CUSTOM
}
