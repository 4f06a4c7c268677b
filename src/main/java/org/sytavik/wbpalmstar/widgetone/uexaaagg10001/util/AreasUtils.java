/*
 * Loads a nested list of areas from the bundled asset areas.txt. getAreas reads the asset into
 * text through read, which decodes UTF-8 and drops a leading byte-order mark. It then parses a
 * JSON array whose entries each hold code, name and a cell array of children. The result is null
 * when the stream cannot be read or decoded, and an empty list when the asset cannot be opened.
 * Otherwise it holds the top-level entries finished before any JSONException.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.lanlerio.model.entity.AreasEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 *    AreasEntity 是区域类。
 *          字段：
 *          String            code  编码
 *          String            name  名称
 *          List<AreasEntity> cell  子集区域
 */

public class AreasUtils {

    public static List<AreasEntity> getAreas(Context context) {
        List<AreasEntity> areas = new ArrayList<AreasEntity>();
        AssetManager asset = context.getAssets();
        try {
            InputStream is = asset.open("areas.txt");
            String text = read(is);
            // read returns null only when reading or decoding failed. A null result here is
            // therefore distinct from the empty list returned when open itself throws.
            if (text == null) {
                return null;
            }
            try {
                JSONArray jsonArrayArea = new JSONArray(text);

                // 四级嵌套，每级都有 code、name 和子集 cell；解析出错时返回已解析的部分
                for (int i = 0; i < jsonArrayArea.length(); i++) {
                    AreasEntity area = new AreasEntity();
                    JSONObject jsonObjectArea = jsonArrayArea.getJSONObject(i);
                    area.setCode(jsonObjectArea.getString("code"));
                    area.setName(jsonObjectArea.getString("name"));
                    // The first three levels must each have code, name and a cell array, or the
                    // getter throws JSONException and parsing stops. The innermost level needs
                    // only name and code, and any cell it has is ignored.
                    JSONArray jsonArrayCn = jsonObjectArea.getJSONArray("cell");
                    List<AreasEntity> cns = new ArrayList<AreasEntity>();
                    for (int j = 0; j < jsonArrayCn.length(); j++) {
                        AreasEntity cnAr = new AreasEntity();
                        JSONObject jsonObjectCn = jsonArrayCn.getJSONObject(j);
                        cnAr.setName(jsonObjectCn.getString("name"));
                        cnAr.setCode(jsonObjectCn.getString("code"));
                        JSONArray jsonArrayPro = jsonObjectCn.getJSONArray("cell");
                        List<AreasEntity> provinces = new ArrayList<AreasEntity>();
                        for (int k = 0; k < jsonArrayPro.length(); k++) {
                            AreasEntity proAr = new AreasEntity();
                            JSONObject jsonObjectPro = jsonArrayPro.getJSONObject(k);
                            proAr.setName(jsonObjectPro.getString("name"));
                            proAr.setCode(jsonObjectPro.getString("code"));
                            JSONArray jsonArrayCi = jsonObjectPro.getJSONArray("cell");
                            List<AreasEntity> citys = new ArrayList<AreasEntity>();
                            for (int l = 0; l < jsonArrayCi.length(); l++) {
                                AreasEntity ciAr = new AreasEntity();
                                JSONObject jsonObjectCi = jsonArrayCi.getJSONObject(l);
                                ciAr.setName(jsonObjectCi.getString("name"));
                                ciAr.setCode(jsonObjectCi.getString("code"));
                                citys.add(ciAr);
                            }
                            proAr.setCell(citys);
                            provinces.add(proAr);
                        }
                        cnAr.setCell(provinces);
                        cns.add(cnAr);
                    }
                    area.setCell(cns);
                    // A top-level entry is added only after its whole subtree is built. An entry
                    // that fails midway is therefore left out entirely rather than returned half
                    // filled.
                    areas.add(area);
                }
            } catch (JSONException e) {
            }

        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return areas;


    }

    /**
     * Reads the whole stream into memory one byte at a time, then decodes it as UTF-8. An
     * IOException is swallowed and leaves r null. An OutOfMemoryError is also caught and gives
     * null when it strikes before decoding finishes.
     */
    private static String read(InputStream in) {
        String r = null;
        try {
            ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
            int hasNext = -1;
            while ((hasNext = in.read()) != -1) {
                mByteArrayOutputStream.write((byte) hasNext);
            }
            byte[] mBy = mByteArrayOutputStream.toByteArray();
            r = new String(mBy, "utf-8");
            // 去掉 UTF-8 BOM
            if (r.startsWith("\uFEFF")) {
                // Without this, the text would start with U+FEFF instead of '[', and building the
                // JSONArray in getAreas would throw.
                return r.substring(1);
            }
        } catch (IOException e) {
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return r;

    }
}
