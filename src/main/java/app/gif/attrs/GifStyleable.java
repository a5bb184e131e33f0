/*
 * Pairs index constants with attribute id arrays for two GIF views; each index selects one entry,
 * e.g. GifView_loopCount = 1 picks the second id in GifView.
 */
package app.gif.attrs;

public final class GifStyleable {
    public static final int GifTextureView_gifSource = 0;
    public static final int GifTextureView_isOpaque = 1;
    public static final int GifView_freezesAnimation = 0;
    public static final int GifView_loopCount = 1;
    public static final int[] GifTextureView = new int[]{2130903281, 2130903311};
    public static final int[] GifView = new int[]{2130903279, 2130903410};
}
