/*
 * Fetches one channel's program guide for a date from the EPG domain given by EpgAgent, as a
 * protobuf reply. Each program becomes a JSON object, and the objects are wrapped as {"id": group,
 * "content": [...]} and handed to EpgCache along with the group and date. fetchCdnEpg goes to the
 * network first. loadEpg, also reached through getEpg, reads the cache first, then the network,
 * then a raw cache file. Both strip the same id prefixes to get the group, and strip trailing
 * "-copy" from the group to get the requested channel id, while cache calls keep the suffix.
 * Neither entry point throws: an error that reaches its outer catch gives an empty string.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ralredor.epg.EpgAgent;
import com.google.protobuf.ByteString;
import com.google.protobuf.MapField;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * cdn节目表来源
 */
public class CdnEpgSource extends BaseEpgSource {
    /**
     * Request path used as a String.format template after the EPG domain; every format call passes
     * it the channel id, the date and the current time in seconds, in that order.
     */
    private static final String epgPathTemplate;

    static {
        String encoded = "L2FwaS9wcm9ncmFtcy96aXA/Y2lkPSVzJmRhdGU9JXMmdG09JXM=";
        String decoded;
        // A blank encoded value gives an empty path instead of being decoded.
        if (encoded.trim().length() == 0) {
            decoded = "";
        } else {
            // Decoded once, when the class loads, using the platform's default charset.
            decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
        }
        epgPathTemplate = decoded;
    }

    /**
     * 推荐栏目节目表获取；远程返回的节目为空时读取本地缓存。
     */
    public static String fetchCdnEpg(final Context context, String id, final String date) {
        // The reply is parsed and converted before the cache is touched. A fetch or parse error
        // jumps to the outer catch and returns an empty string without reading the cache. The
        // cache is read only when the reply parses but yields no converted programs.
        try {
            String group = id;
            if (!TextUtils.isEmpty(id)) {
                // Example: "gq-cctv5" gives group "cctv5", and "gq1-cctv5" also gives "cctv5"
                // through the four-character branch, since "gq1-" does not start with "gq-". Other
                // ids are kept whole.
                if (id.startsWith("gq-") || id.startsWith("hx-") || id.startsWith("kb-")) {
                    group = id.substring(3);
                } else if (id.startsWith("cgh-") || id.startsWith("gq1-")) {
                    group = id.substring(4);
                }
            }

            // The domain comes from EpgAgent.getDsjEpgDomain, which also sets up the default host
            // the first time it runs.
            String urlTemplate = EpgAgent.getDsjEpgDomain(context) + epgPathTemplate;
            String cid = group;
            // Removes every trailing "-copy": "cctv5-copy-copy" becomes "cctv5" for the request,
            // while group keeps the suffix for the cache calls.
            while (!TextUtils.isEmpty(cid) && cid.endsWith("-copy")) {
                cid = cid.substring(0, cid.length() - 5);
            }
            String url = String.format(urlTemplate, cid, date, System.currentTimeMillis() / 1000);
            // productName comes from the pName key of the SYSTEM_INFO preferences and is appended
            // as is; when it is unset, the URL ends with an empty "&productName=".
            String productName = context.getSharedPreferences("SYSTEM_INFO",Context.MODE_PRIVATE).getString("pName","");
            url=url+"&productName="+productName;

            String json;
            // The whole response body is read and parsed in one step; any failure here goes
            // straight to the outer catch.
            EpgProto.EpgResponse epgResponse = EpgProto.EpgResponse.parseFrom(ProductFetchTask.fetch(url).bytes());
            MapField<String, EpgProto.ChannelPrograms> content = null;
            // A null channels map is replaced by an empty one, so the lookup below gives null
            // instead of throwing.
            if (epgResponse.channels == null) {
                content = MapField.emptyMapField(EpgProto.EpgResponse.ChannelsDefaultEntryHolder.defaultEntry);
            } else {
                content = epgResponse.channels;
            }
            // The lookup uses the stripped channel id, not group, so "cctv5-copy" reads the
            // programs listed under "cctv5".
            EpgProto.ChannelPrograms channelPrograms = content.getMap().get(cid);
            // A reply without this channel has no programs, so the cache below is read.
            List<EpgProto.Program2> programs = channelPrograms == null ? new ArrayList<EpgProto.Program2>() : channelPrograms.programs;
            JSONArray array = new JSONArray();

            // Null entries are skipped. A program whose conversion throws is logged and left out,
            // and the remaining programs are still converted.
            for (EpgProto.Program2 program : programs) {
                if (program == null) {
                    continue;
                }
                try {
                    JSONObject object = new JSONObject();
                    Object titleRaw = program.title;
                    String titleText;
                    // Each text field holds either a String or a protobuf ByteString. A ByteString
                    // is decoded as UTF-8 and written back to the field, so later reads get the
                    // String directly.
                    if (titleRaw instanceof String) {
                        titleText = (String) titleRaw;
                    } else {
                        titleText = ((ByteString) titleRaw).toStringUtf8();
                        program.title = titleText;
                    }
                    object.put("title", titleText);
                    // Protobuf times are in seconds and become milliseconds here, so 60 becomes
                    // 60000. playTime is the start time formatted by EpgUtil, while startTime and
                    // endTime stay numeric.
                    long s = program.startTime * 1000L;
                    long end = program.endTime * 1000L;
                    object.put("endTime", end);
                    String stime = EpgUtil.formatTime(1, s);
                    object.put("startTime", s);
                    object.put("playTime", stime);
                    Object programIdRaw = program.programId;
                    String programIdText;
                    if (programIdRaw instanceof String) {
                        programIdText = (String) programIdRaw;
                    } else {
                        programIdText = ((ByteString) programIdRaw).toStringUtf8();
                        program.programId = programIdText;
                    }
                    object.put("programId", programIdText);
                    // source, isBook and videoType are copied as they are, with no conversion.
                    object.put("source", program.source);
                    Object openIdRaw = program.openId;
                    String openIdText;
                    if (openIdRaw instanceof String) {
                        openIdText = (String) openIdRaw;
                    } else {
                        openIdText = ((ByteString) openIdRaw).toStringUtf8();
                        program.openId = openIdText;
                    }
                    object.put("openId", openIdText);
                    Object programNameRaw = program.programName;
                    String programNameText;
                    if (programNameRaw instanceof String) {
                        programNameText = (String) programNameRaw;
                    } else {
                        programNameText = ((ByteString) programNameRaw).toStringUtf8();
                        program.programName = programNameText;
                    }
                    object.put("programName", programNameText);
                    Object hImageRaw = program.hImage;
                    String hImageText;
                    if (hImageRaw instanceof String) {
                        hImageText = (String) hImageRaw;
                    } else {
                        hImageText = ((ByteString) hImageRaw).toStringUtf8();
                        program.hImage = hImageText;
                    }
                    object.put("hImage", hImageText);
                    object.put("isBook", program.isBook);
                    Object urlRaw = program.url;
                    String urlText;
                    if (urlRaw instanceof String) {
                        urlText = (String) urlRaw;
                    } else {
                        urlText = ((ByteString) urlRaw).toStringUtf8();
                        program.url = urlText;
                    }
                    object.put("url", urlText);
                    Object tagsRaw = program.tags;
                    String tagsText;
                    if (tagsRaw instanceof String) {
                        tagsText = (String) tagsRaw;
                    } else {
                        tagsText = ((ByteString) tagsRaw).toStringUtf8();
                        program.tags = tagsText;
                    }
                    object.put("tags", tagsText);
                    Object vidStrRaw = program.vidStr;
                    String vidStrText;
                    if (vidStrRaw instanceof String) {
                        vidStrText = (String) vidStrRaw;
                    } else {
                        vidStrText = ((ByteString) vidStrRaw).toStringUtf8();
                        program.vidStr = vidStrText;
                    }
                    object.put("vidStr", vidStrText);
                    object.put("videoType", program.videoType);

                    array.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Only a non-empty result is saved and returned, so a reply with no usable programs
            // never calls EpgCache.save.
            if (array.length() != 0) {
                JSONObject jo = new JSONObject();
                // id holds group, including any "-copy" suffix, not the channel id that was
                // requested.
                jo.put("id", group);
                jo.put("content", array);

                json = jo.toString();
                EpgCache.save(context, json, group, date);
                return json;
            }

            // Falls back to the cached JSON for this group and date; a missing or blank entry
            // returns an empty string.
            json = EpgCache.read(context, group, date);
            return json == null || json.trim().length() == 0 ? "" : json;
        } catch (Throwable e) {

        }
        return "";
    }


    /**
     * Delegates to loadEpg. A non-blank key selects EpgCache.readFresh and a blank key selects
     * EpgCache.read; the key's value is not used in any other way.
     */
    @Override
    public final String getEpg(Context context, String id, String key, String date) {
        return loadEpg(context, id, key, date);
    }

    /**
     * Tries the cache first, then the network, then the raw cache file epg-<group>-<date>.json
     * under EpgCache.cacheDir. Only a network result is saved back. Returns the JSON string, or an
     * empty string when every step comes up blank or anything throws.
     */
    public static String loadEpg(Context context, String id, String key, String date) {
        try {
            // Same prefix stripping as in fetchCdnEpg; group names both the cache entry and the
            // file.
            String group = id;
            if (!TextUtils.isEmpty(id)) {
                if (id.startsWith("gq-") || id.startsWith("hx-") || id.startsWith("kb-")) {
                    group = id.substring(3);
                } else if (id.startsWith("cgh-") || id.startsWith("gq1-")) {
                    group = id.substring(4);
                }
            }

            String content = "";
            // The choice between the two cache reads depends only on whether key is blank.
            if (key == null || key.trim().length() == 0) {
                content = EpgCache.read(context, group, date);
            } else {
                content = EpgCache.readFresh(context, group, date);
            }

            // The network is tried only when the cache gave nothing usable.
            if (content == null || content.trim().length() == 0) {
                // The URL is built the same way as in fetchCdnEpg, with "-copy" removed only from
                // cid.
                String urlTemplate = EpgAgent.getDsjEpgDomain(context) + epgPathTemplate;
                String cid = group;
                while (!TextUtils.isEmpty(cid) && cid.endsWith("-copy")) {
                    cid = cid.substring(0, cid.length() - 5);
                }
                String url = String.format(urlTemplate, cid, date, System.currentTimeMillis() / 1000);
                String productName = context.getSharedPreferences("SYSTEM_INFO",Context.MODE_PRIVATE).getString("pName","");
                url=url+"&productName="+productName;

                byte[] bytes = null;
                EpgProto.EpgResponse epgResponse = null;
                // A server that can't be reached or an unparsable reply leaves map null, which leads
                // to the file fallback below.
                try {
                   bytes = ProductFetchTask.fetch(url).bytes();
                   epgResponse = EpgProto.EpgResponse.parseFrom(bytes);
                } catch (Exception e) {
                   e.printStackTrace();
                }
                // map stays null when the fetch or parse failed, and is empty when the reply had
                // no channels.
                Map<String, EpgProto.ChannelPrograms> map = null;
                if (epgResponse != null) {
                    if (epgResponse.channels == null) {
                        map = MapField.emptyMapField(EpgProto.EpgResponse.ChannelsDefaultEntryHolder.defaultEntry).getMap();
                    } else {
                        map = epgResponse.channels.getMap();
                    }
                }

                // Needs the stripped channel id to be present with a non-empty program list;
                // anything else falls to one of the two file fallbacks below.
                if (map != null && map.get(cid) != null && map.get(cid).programs != null && !map.get(cid).programs.isEmpty()) {
                    List<EpgProto.Program2> programs = map.get(cid).programs;


                    JSONArray array = new JSONArray();

                    for (EpgProto.Program2 program : programs) {
                        // Null entries give a null object and are skipped. This loop has no
                        // per-program catch, so a conversion error ends the whole call at the
                        // outer catch with an empty string.
                        JSONObject object = program == null ? null : new JSONObject();

                        if (object != null) {
                            // Same String-or-ByteString conversion as in fetchCdnEpg, with the
                            // decoded value written back to each field.
                            Object titleRaw = program.title;
                            String titleText;
                            if (titleRaw instanceof String) {
                                titleText = (String) titleRaw;
                            } else {
                                titleText = ((ByteString) titleRaw).toStringUtf8();
                                program.title = titleText;
                            }
                            object.put("title", titleText);
                            long s = program.startTime * 1000L;
                            long end = program.endTime * 1000L;
                            object.put("endTime", end);
                            String stime = EpgUtil.formatTime(1, s);
                            object.put("startTime", s);
                            object.put("playTime", stime);
                            Object programIdRaw = program.programId;
                            String programIdText;
                            if (programIdRaw instanceof String) {
                                programIdText = (String) programIdRaw;
                            } else {
                                programIdText = ((ByteString) programIdRaw).toStringUtf8();
                                program.programId = programIdText;
                            }
                            object.put("programId", programIdText);
                            object.put("source", program.source);
                            Object openIdRaw = program.openId;
                            String openIdText;
                            if (openIdRaw instanceof String) {
                                openIdText = (String) openIdRaw;
                            } else {
                                openIdText = ((ByteString) openIdRaw).toStringUtf8();
                                program.openId = openIdText;
                            }
                            object.put("openId", openIdText);
                            Object programNameRaw = program.programName;
                            String programNameText;
                            if (programNameRaw instanceof String) {
                                programNameText = (String) programNameRaw;
                            } else {
                                programNameText = ((ByteString) programNameRaw).toStringUtf8();
                                program.programName = programNameText;
                            }
                            object.put("programName", programNameText);
                            Object hImageRaw = program.hImage;
                            String hImageText;
                            if (hImageRaw instanceof String) {
                                hImageText = (String) hImageRaw;
                            } else {
                                hImageText = ((ByteString) hImageRaw).toStringUtf8();
                                program.hImage = hImageText;
                            }
                            object.put("hImage", hImageText);
                            object.put("isBook", program.isBook);
                            Object urlRaw = program.url;
                            String urlText;
                            if (urlRaw instanceof String) {
                                urlText = (String) urlRaw;
                            } else {
                                urlText = ((ByteString) urlRaw).toStringUtf8();
                                program.url = urlText;
                            }
                            object.put("url", urlText);
                            Object tagsRaw = program.tags;
                            String tagsText;
                            if (tagsRaw instanceof String) {
                                tagsText = (String) tagsRaw;
                            } else {
                                tagsText = ((ByteString) tagsRaw).toStringUtf8();
                                program.tags = tagsText;
                            }
                            object.put("tags", tagsText);
                            Object vidStrRaw = program.vidStr;
                            String vidStrText;
                            if (vidStrRaw instanceof String) {
                                vidStrText = (String) vidStrRaw;
                            } else {
                                vidStrText = ((ByteString) vidStrRaw).toStringUtf8();
                                program.vidStr = vidStrText;
                            }
                            object.put("vidStr", vidStrText);
                            object.put("videoType", program.videoType);
                        }

                        if (object != null) {
                            array.put(object);
                        }
                    }

                    // Reached when every listed program was null; returns without saving and
                    // without trying the file.
                    if (array.length() == 0) {
                        return "";
                    }

                    JSONObject jo = new JSONObject();
                    jo.put("id", group);
                    jo.put("content", array);

                    // content now holds the fresh JSON; it is saved here and returned by the final
                    // check.
                    content = jo.toString();
                    EpgCache.save(context, content, group, date);
                } else if (key == null || key.trim().length() == 0) {
                    String str = "";
                    File file = new File(EpgCache.cacheDir(context), String.format("epg-%s-%s.json", group, date));
                    if (file.isFile()) {
                        str = EpgCache.readFile(file);
                        if (str == null || str.trim().length() == 0)
                            str = "";

                        // Only the text after a single "@time" marker is kept. For example,
                        // "A@timeB" splits into "A" and "B", giving "B". With two markers the
                        // split has three parts, and "A@time" splits into just "A" because
                        // String.split drops trailing empty strings. In both of those cases
                        // content keeps the blank cache result. The marker has no regex
                        // metacharacters, so split matches it literally.
                        if (str != null && str.contains("@time")) {
                            String[] strings = str.split("@time");

                            if (strings.length == 2) {
                                content = strings[1];
                            }
                        } else {
                            // A file without the marker yields nothing.
                            content = "";
                        }
                    }
                } else {
                    // A non-blank key reaches the same file read as the blank-key branch.
                    String str = "";
                    File file = new File(EpgCache.cacheDir(context), String.format("epg-%s-%s.json", group, date));
                    if (file.isFile()) {
                        str = EpgCache.readFile(file);
                        if (str == null || str.trim().length() == 0)
                            str = "";

                        if (str != null && str.contains("@time")) {
                            String[] strings = str.split("@time");
                            if (strings.length == 2) {
                                content = strings[1];
                            }
                        } else {
                            content = "";
                        }
                    }
                }
            }

            // Null or whitespace-only content from any step becomes an empty string.
            if (!(content != null && content.trim().length() != 0)) {
                return "";
            }
            return content;
        } catch (Throwable e) {

        }
        return "";
    }
}
