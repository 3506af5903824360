package app.report;

/**
 * Package names of this family of apps.
 */
public final class PackageNames {
    public static String mainPackage = "com.belviza.tvlive2";
    public static String secondPackage = "com.ralredor.newlive";
    public static String thirdPackage = "com.belviza.tvlive2.beta";
}
