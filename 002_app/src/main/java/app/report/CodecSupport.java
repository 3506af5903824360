/*
 * Fills a singleton with decoder capability flags by walking the device's regular codec list. Only
 * decoders of AVC (H4) and HEVC (H5) are checked. Each flag's field name is built from the
 * hardware or software letter, the codec, and the size and frame rate, then set to 1 by
 * reflection. detect only ever sets flags, it never clears them, and it marks the result detected
 * even when the walk fails.
 */
package app.report;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Video decoding capabilities (1 supported, 0 not); field names are p + hardware/software (H/S) + codec:
 * pH5/pS5 there is an H.265 decoder; p?H4Br/p?H5Br supports a 20 Mbps bitrate; p?H{4,5}{Hd,Fhd,Uhd}{25,50}
 * supports 720p/1080p/4K at 25/50 fps.
 */
public final class CodecSupport {
    private static final CodecSupport instance = new CodecSupport();
    public boolean detected;
    public int pH5, pS5, pHH4Br, pSH4Br, pHH5Br, pSH5Br;
    public int pHH4Hd25, pHH4Hd50, pSH4Hd25, pSH4Hd50, pHH4Fhd25, pHH4Fhd50, pSH4Fhd25, pSH4Fhd50, pHH4Uhd25, pHH4Uhd50, pSH4Uhd25, pSH4Uhd50;
    public int pHH5Hd25, pHH5Hd50, pSH5Hd25, pSH5Hd50, pHH5Fhd25, pHH5Fhd50, pSH5Fhd25, pSH5Fhd50, pHH5Uhd25, pHH5Uhd50, pSH5Uhd25, pSH5Uhd50;

    public static CodecSupport getInstance() {
        return instance;
    }

    private void set(String name) throws Exception {
        // The name must match a public int field declared above, or getField throws and the
        // exception ends detect.
        getClass().getField(name).setInt(this, 1);
    }

    public synchronized void detect() {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (info.isEncoder()) {
                    continue;
                }
                String hs = info.isHardwareAccelerated() ? "H" : "S";
                for (String type : info.getSupportedTypes()) {
                    String codec = "video/avc".equalsIgnoreCase(type) ? "H4" : "video/hevc".equalsIgnoreCase(type) ? "H5" : null;
                    if (codec == null) {
                        continue;
                    }
                    MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType(type).getVideoCapabilities();
                    if ("H5".equals(codec)) {
                        set("p" + hs + "5");
                    }
                    if (caps == null) {
                        continue;
                    }
                    // 20000000 bits per second is 20 Mbps.
                    if (caps.getBitrateRange().contains(20000000)) {
                        set("p" + hs + codec + "Br");
                    }
                    String[] sizes = {"Hd", "Fhd", "Uhd"};
                    int[][] pixels = {{1280, 720}, {1920, 1080}, {3840, 2160}};
                    for (int i = 0; i < sizes.length; i++) {
                        for (int fps : new int[]{25, 50}) {
                            // For example, a hardware HEVC decoder that supports 1920x1080 at 50
                            // fps sets pHH5Fhd50.
                            if (caps.areSizeAndRateSupported(pixels[i][0], pixels[i][1], fps)) {
                                set("p" + hs + codec + sizes[i] + fps);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // An exception stops the walk, but the flags set before it stay at 1.
            Logger.error("CodecSupport", "detect", e);
        }
        // Set even after a failure, so callers see that detection ran, not that it succeeded.
        detected = true;
    }
}
