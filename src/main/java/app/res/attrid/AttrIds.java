/*
 * Holds named int constants for other code to read; every value is a fixed literal and nothing
 * here computes them. alpha is a blank final set in the static block, so unlike the others it is
 * not a compile-time constant.
 */
package app.res.attrid;

public final class AttrIds {
    public static final int alpha;
    public static final int font = 2130968832;
    public static final int fontProviderAuthority = 2130968834;
    public static final int fontProviderCerts = 2130968835;
    public static final int fontProviderFetchStrategy = 2130968836;
    public static final int fontProviderFetchTimeout = 2130968837;
    public static final int fontProviderPackage = 2130968838;
    public static final int fontProviderQuery = 2130968839;
    public static final int fontStyle = 2130968840;
    public static final int fontVariationSettings = 2130968841;
    public static final int fontWeight = 2130968842;
    public static final int ttcIndex = 2130969212;

    static {
        alpha = 2130968632;
    }
}
