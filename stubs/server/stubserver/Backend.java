// Stand-in for the app's backend: the state and the computed answers behind StubServer's routes.
package stubserver;

import com.google.gson.Gson;
import com.lanlerio.util.Rc4Encrypt;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Users, sessions, watches, bindings and per-watch (or per-user) record tables, all in memory.
 * Routes without a rule of their own go through {@link #generic}: find/get list the stored records,
 * up/set/mod/add store the sent fields, del removes; what was set is what is read back.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class Backend {

    static final Object NOT_IMPLEMENTED = new Object();
    private static final Pattern VERB = Pattern.compile(
            "^(?:(?:v2|new|jqr|wzjz|jx|onoff|ry|hw|wx|jgw)_)*(find|get|up|add|mod|del|set|post)_?(\\w*?)(?:By(?:Oneday|Sevenday|LastTime|More))?$");
    /** Defaults of a fresh server: settings, the simulated watch, a new watch's setting rows, record keys, list sizes. */
    private static final String DEFAULTS = "{config:{notice:'',noticeid:0,imgCheckCode:false,app_config:'',version:'',versionMessage:''},"
            + "watch:{imei:'860123456789012',model:'g36',online:1,phone:'',wifi:[{ssid:'HomeWifi',bssid:'00:11:22:33:44:55'}],"
            + "config:'DD:1_VD:1_CM:1_SY:1_HR:1_XL:1_XD:1_AB:1_CS:1_PP:1_HH:1_MO:1_FL:1_SD:1_XY:1_VL:1_WF:1_WX:1_PH:1_RW:1_MT:1_YF:1_HF:1_JX:1_WL:1_PB:1_RS:1_BQ:1_QQ:1_DL:1_HT:1_SM:1_DW:1_OF:1_IN:1_FA:1_FD:1_CT:1_SO:1_ME:1_LR:1_TO:1_RR:1_AC:1_DC:1_JT:1_RD:1_CL:1_XM:1_YJ:1_RY:1_DX:1',"
            + "position:{lat:22.543096,lng:114.057865,lat_co:22.540354,lng_co:114.052962,eastwest:'E',northsouth:'N',datatype:1,speed:0,direction:0,battery:80,gpsrang:30}},"
            + "single:{SetInfo:{sosnumber1:'',sosnumber2:'',sosnumber3:'',centernumber:'',dnd1:'',dnd2:'',dnd3:''},ClockInfo:{},DrinkremindInfo:{},"
            + "HealthSet:{sleeptime:'',steptime1:'',steptime2:'',steptime3:''},BadyInfo:{name:'',birthday:'',school:'',address:'',interests:'',mark:'',path:'',upload_time:''},"
            + "WhiteInfo:{},TelbookInfo:{},ScheduleInfo:{classtime:'',schedule:''},TeachOpen:{open:0},TumbleSwitch:{warn_flag:0,call_flag:0}},"
            + "keys:{TelbookXInfo:'snum',VoiceTMClockInfo:'snum',RailInfo:'number',JxshInfo:'num',PositionCorrectInfo:'num',DidOnOffInfo:'type,num',"
            + "WifiInfo:'wifi_ssid',PingbaoInfo:'path',FriendInfo:'relationid',DeviceSwitch:'type',DidRoomCountInfo:'type',renwu:'rwid'},"
            + "alias:{PositionRecord:'Position',OpinionAnswerInfo:'OpinionInfo',TeachInfoById:'TeachInfo',ResourceCount:'PhoneInfoByApp'},"
            + "userTables:['OpinionInfo','UserMessageInfo','PhoneInfoByApp','PushTokenInfo'],fileField:{VoiceTMClockInfo:'voice_path',renwu:'vpath'},"
            + "max:{TelbookXInfo:30,VoiceTMClockInfo:3}}";
    private static final Map<String, Object> DEF = fix(new Gson().fromJson(DEFAULTS, Map.class));

    final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    final Random rnd = new Random();
    final Map<String, Map<String, Object>> users = new LinkedHashMap<>();      // loginname -> user
    final Map<String, Long> sessions = new HashMap<>();                         // sid -> user id
    final List<String> replaced = new ArrayList<>();                            // sids a newer login replaced
    final Map<String, Map<String, Object>> devices = new LinkedHashMap<>();     // did -> watch
    final List<Map<String, Object>> bindings = new ArrayList<>();               // user_id, did, status, type, nickname, rolename
    final Map<String, String> codes = new HashMap<>();                          // tel or email -> last verification code
    final Map<String, byte[]> files = new HashMap<>();                          // path -> bytes
    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();      // table|scope -> records
    final Map<String, Object> config = new LinkedHashMap<>(map(DEF, "config"));
    String baseUrl = "";
    /** The push broker notices are published to (tcp://127.0.0.1:PORT, the app's mqtt_url); none: they are only logged. */
    public String broker = System.getProperty("stubserver.mqtt");
    /** The community host's posts, comments, circles, follows, ... */
    public final Community community = new Community(this);
    private long seq = 1000;

    Backend() {
        Map<String, Object> w = new LinkedHashMap<>(map(DEF, "watch"));
        watch(str(w, "imei"), w);
        table("index/ad", "").add(m("ad_id", 1, "type", "children_ad", "ad_picurl", "", "ad_link", "", "top_nav", 0, "utime", 0));
    }

    static void log(String s) {
        System.out.println("[stubserver] " + s);
    }

    // ---------------------------------------------------------------- the S10APP / S10PHONEINFO operations

    synchronized Object call(String op, String sid, Map<String, String> p, Map<String, byte[]> f) {
        Map<String, Object> me = null;
        if (sid != null && !"public".equals(sid)) {
            Long id = sessions.get(sid);
            int s = replaced.contains(sid) ? 606 : 605;
            if (id == null) return op.equals("v2_sendOrder") ? m("code", s, "status", s, "message", "login timeout") : m("status", s, "message", "login timeout");
            me = userById(id);
        }
        if (me == null) me = userOf(p);
        String did = first(p, "did", "devid", "dev_id"), to = first(p, "tel", "email");
        Map<String, Object> dev = did == null ? null : devices.get(did);
        Map<String, Object> u = p.get("loginname") != null ? users.get(p.get("loginname")) : me;
        switch (op) {
            case "v2_getNoticeInfo":
                return with(ok(), config, "notice", "noticeid", "imgCheckCode");
            case "v2_sendVerCode":
            case "v2_sendEmailAndCreateVcode":
            case "jqr_sendVcodeByEmail": {
                String type = op.startsWith("jqr") ? "" : p.getOrDefault("type", p.getOrDefault("flag", "3"));
                boolean known = users.containsKey(to) || byField("email", to) != null;
                if ((type.equals("2") || type.equals("4")) && known) return fail(3, "already registered");
                if ((type.equals("1") || type.equals("3")) && !known) return fail(0, "account not registered");
                String code = String.valueOf(100000 + rnd.nextInt(900000));
                codes.put(to, code);
                log("verification code for " + to + ": " + code);
                return ok("count", "1", "hour", "24");
            }
            case "createImgCheckCodeInfo": {         // an image code: its text is kept under the returned uid
                String uid = token("i"), text = String.valueOf(100000 + rnd.nextInt(900000));
                codes.put(uid, text);
                log("image code " + uid + ": " + text);
                return ok("uid", uid, "img_pic", png(text));
            }
            case "v2_verifyVerCode":
            case "v2_checkVcode":
                return code(to, p) ? ok() : fail(0, "wrong verification code");
            case "jqr_checkVcodeByEmail":
                if (!code(to, p) || u == null) return fail(0, "wrong verification code");
                u.put("email", to);
                u.put("email_verify", 1);
                return ok();
            case "v2_new_registerUserInfo": {        // the sign-up screen reads 2 as "already registered", 4 as a wrong code
                String name = p.get("loginname");
                if (users.containsKey(name)) return fail(2, "already registered");
                if (!code(name, p)) return fail(4, "wrong verification code");
                u = newUser(name, p);
                return ok("user_id", u.get("id"), "uniqueid", u.get("uniqueid"));
            }
            case "v2_new_userLogin2":
                if (u == null) return fail(0, "account not registered");
                if (!String.valueOf(u.get("password")).equals(p.get("password"))) return fail(2, "wrong password");
                return login(u);
            case "wx_userLogin":
                u = byField("unionid", p.get("unionid"));
                return u == null ? fail(6, "no account for this WeChat user") : login(u);
            case "wx_checkLoginname":
                return u == null ? fail(2, "not registered") : ok();
            case "wx_addWxUserInfo":                 // type 3: a new account made with a verification code
                if (u == null && "3".equals(p.get("type")) && code(p.get("loginname"), p)) u = newUser(p.get("loginname"), p);
                if (u == null) return fail(0, "account not registered");
                u.put("unionid", p.get("unionid"));
                return ok();
            case "wx_delWxUserInfo":
                if (u == null) return fail(0, "account not registered");
                u.remove("unionid");
                return ok();
            case "v2_userLoginOut":
                sessions.remove(sid);
                return ok();
            case "v2_findUserInfo":
                return ok("data", list(userView(me)));
            case "v2_upUserInfo": {
                String name = p.get("loginname");
                if (p.containsKey("vcode") && !code(p.get("email"), p) && !code(name, p)) return fail(0, "wrong verification code");
                if (name != null && !name.equals(me.get("loginname"))) {
                    if (users.containsKey(name)) return fail(3, "already registered");
                    users.remove(me.get("loginname"));
                    users.put(name, me);
                }
                put(me, p, "id", "did", "vcode", "uid");
                return ok();
            }
            case "v2_upUserPassword":
            case "jqr_upPasswordByEmail":
            case "jqr_upPasswordBySecQuestion":
            case "v2_upPasswordByVcode":
                if (op.equals("v2_upPasswordByVcode")) u = users.containsKey(to) ? users.get(to) : byField("email", to);
                if (u == null) return fail(0, "account not registered");
                if (op.equals("v2_upPasswordByVcode") && !code(to, p) || op.endsWith("Email") && !str(u, "email").equals(to)
                        || op.endsWith("SecQuestion") && !answers(u, p)) return fail(0, "check failed");
                u.put("password", p.get("password"));
                return ok();
            case "checkUserImeiInfo":
                for (Map<String, Object> b : bindingsOf(u, 2)) if (str(devices.get(str(b, "did")), "imei").equals(p.get("imei"))) return ok();
                return fail(0, "no such watch on this account");
            case "jqr_isSetSecurityCenterInfo":
                return u == null ? fail(0, "account not registered") : ok("secq_flag", u.containsKey("q1_num") ? 1 : 0, "email_flag", u.get("email_verify"));
            case "jqr_findSecQuestionInfo":
                return ok("data", u == null || !u.containsKey("q1_num") ? list() : list(with(m(), u, "q1_num", "q2_num", "q3_num")));
            case "jqr_upSecQuestionInfo":
                put(u, p, "loginname", "uniqueid");
                return ok("secq_flag", 1, "email_flag", u.get("email_verify"));
            case "jqr_checkSecQuestionInfo":
                return u != null && answers(u, p) ? ok() : fail(0, "wrong answers");

            // ------------------------------------------------------------ watches and bindings
            case "v2_findDeviceListByUserId":
                return with(ok(), devicesOf(u), "total_did_id", "total_did_model", "total_did_config", "didstr", "didrole");
            case "v2_new_findUserDeviceInfo": {
                if (u == null) return fail(0, "account not registered");
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> b : bindings) {
                    boolean mine = b.get("user_id").equals(u.get("id"));
                    if ("2".equals(p.get("type")) ? mine : !mine && isAdmin(u, str(b, "did"))) rows.add(memberView(b));
                }
                return ok("data", rows);
            }
            case "v2_new_findUserDeviceByDid":
            case "findUserDeviceInfoByDid": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> b : bindings) if (b.get("did").equals(did) && num(b, "status") == 2) rows.add(memberView(b));
                return ok("data", rows);
            }
            case "v2_new_addUserDeviceInfo": {
                String code = p.get("did");
                dev = devices.get(code.length() == 15 ? shortDid(code) : code);
                if (dev == null) return fail(0, "unknown registration code");
                did = str(dev, "did");
                Map<String, Object> b = binding(u, did);
                if (b != null && num(b, "status") == 2) return fail(0, "already bound");
                boolean first = admin(did) == null;
                if (b == null) bindings.add(b = m("user_id", u.get("id"), "did", did));
                b.putAll(m("nickname", p.getOrDefault("nickname", ""), "rolename", p.getOrDefault("rolename", ""), "status", first ? 2 : 1,
                        "type", first ? 1 : 2, "upload_time", System.currentTimeMillis()));
                if (first && p.get("phone") != null) dev.put("phone", p.get("phone"));
                if (!first) notice(num(admin(did), "user_id"), m("type", 11, "did", did, "nick_name", b.get("nickname")));
                return ok("type", first ? 1 : 2, "sid", sidOf(u), "this_did_id", dev.get("did_id"), "this_did_model", dev.get("model"), "this_did_config", dev.get("config"));
            }
            case "v2_new_upUserDeviceStatus": {
                Map<String, Object> b = binding(userById(Long.parseLong(p.get("user_id"))), did);
                if (b == null) return fail(0, "no such request");
                if (!isAdmin(me, did) && !b.get("user_id").equals(me.get("id"))) return fail(0, "only the watch's administrator may do this");
                int status = Integer.parseInt(p.get("status"));
                b.put("status", status);
                if (status == 4) unbind(b);
                notice(num(b, "user_id"), m("type", 12, "did", did, "status", status, "nick_name", b.get("nickname")));
                return ok();
            }
            case "v2_new_upUserDeviceInfo":
            case "v2_upDidStr": {
                Map<String, Object> b = binding(op.equals("v2_upDidStr") ? me : userById(Long.parseLong(p.get("user_id"))), did);
                if (b == null) return fail(0, "watch not bound");
                put(b, p, "user_id", "loginname", "did", "id", "didstr");
                for (String pair : p.getOrDefault("didstr", "").split(",")) {        // "did-nickname," for the user's other watches
                    Map<String, Object> other = pair.contains("-") ? binding(me, pair.substring(0, pair.indexOf('-'))) : null;
                    if (other != null) other.put("nickname", pair.substring(pair.indexOf('-') + 1));
                }
                return ok();
            }
            case "v2_delDidStr": {
                Map<String, Object> b = binding(me, did);
                if (b == null) return fail(0, "watch not bound");
                unbind(b);
                return ok("sid", sid);
            }
            case "findDeviceRegCode":
                return dev == null ? fail(0, "unknown watch") : ok("reg_code", dev.get("imei"));
            case "v2_findDevicePhone":
                return dev == null ? fail(0, "unknown watch") : ok("data", list(m("user", u == null ? "" : u.get("loginname"), "did", did, "phone", dev.get("phone"))));
            case "v2_findDevicePhoneByMore": {
                List<Object> rows = new ArrayList<>();
                for (String d : p.getOrDefault("dids", "").split(",")) if (devices.containsKey(d)) rows.add(m("did", d, "phone", devices.get(d).get("phone")));
                return ok("data", rows);
            }
            case "v2_upDevicePhone":
                dev.put("phone", p.get("phone"));
                return ok();
            case "findIccidTelInfo":
                return dev == null || str(dev, "phone").isEmpty() ? fail(0, "number unknown") : ok("tel", dev.get("phone"));
            case "v2_findAppAndDeviceConfig": {
                StringBuilder models = new StringBuilder(), configs = new StringBuilder();
                for (String d : p.getOrDefault("did_str", "").split(",")) {
                    if (!devices.containsKey(d)) continue;
                    models.append(models.length() > 0 ? "," : "").append(devices.get(d).get("model"));
                    configs.append(configs.length() > 0 ? "," : "").append(devices.get(d).get("config"));
                }
                return ok("app_config", config.get("app_config"), "device_models", models.toString(), "device_configs", configs.toString());
            }
            case "ry_findDidImeiInfo":
                return dev == null ? fail(0, "unknown watch") : ok("data", list(m("imei", dev.get("imei"))));
            case "ry_startVcall":
                return dev == null || num(dev, "online") != 1 ? fail(2, "watch offline") : ok();

            // ------------------------------------------------------------ what the watch answers
            case "v2_sendOrder":
                return order(p.getOrDefault("sendurl", ""));
            case "v2_findLastPosition":
            case "v2_findLastPositionByMore": {
                List<Object> rows = new ArrayList<>();
                for (String d : first(p, "dids", "did").split(",")) {
                    List<Map<String, Object>> ps = table("Position", d);
                    if (!ps.isEmpty()) rows.add(ps.get(ps.size() - 1));
                }
                return ok("data", rows);
            }
            case "v2_hrv": {
                String fn = p.getOrDefault("f", "");
                Map<String, Object> s = single("hrvSet", did);
                if (fn.equals("getonoff")) return ok("isOpen", num(s, "onoff") == 1, "data", num(s, "onoff"));
                if (!fn.equals("hrv") && !fn.startsWith("xdt")) {
                    s.put("onoff", fn.equals("on") || fn.equals("open") ? 1 : 0);
                    return ok("isOpen", num(s, "onoff") == 1, "data", num(s, "onoff"));
                }
                List<Map<String, Object>> rows = filter(table(fn.equals("hrv") ? "hrv" : "xdt", did), p, op);
                return ok("onoff", num(s, "onoff"), "data", fn.equals("xdtlast") && !rows.isEmpty() ? rows.subList(rows.size() - 1, rows.size()) : rows);
            }
            case "v2_findSetInfo": {                // a quiet-hours slot is on while it holds a time: the app sends 00:00-00:00 for one that is off
                Map<String, Object> s = single("SetInfo", did);
                for (int i = 1; i <= 3; i++) s.put("dnd" + i + "open", !str(s, "dnd" + i).matches("|00:00-00:00"));
                return generic(op, p, f, me);
            }
            case "v2_renwu": {
                String fn = p.getOrDefault("f", p.containsKey("rwtype") ? "add" : "find");
                Map<String, Object> t = key(table("renwu", did), "rwid", p.get("p1"));
                if (fn.startsWith("del")) return table("renwu", did).remove(t) ? ok() : fail(0, "no such task");
                if (fn.startsWith("comp") || fn.startsWith("state")) {
                    if (t == null) return fail(0, "no such task");
                    if (fn.startsWith("comp")) t.put("state", 5);
                    return ok("data", t.get("state"));
                }
                if (fn.startsWith("add")) {            // start_time stays as the app sends and reads it (yyMMddHHmmss);
                    p.putIfAbsent("state", "1");        // a task on the server waits for the watch to take it up (Task.STATE_WAITING)
                    p.putIfAbsent("ctime", fmt.format(new Date()));
                    p.put("mtime", fmt.format(new Date()));
                    Map<String, Object> r = (Map<String, Object>) generic("addrenwu", p, f, me);
                    return ok("rwid", r.get("rwid"), "data", 1);
                }
                return generic("findrenwu", p, f, me);
            }

            case "v2_findHealthInfoByOneday":
            case "v2_findHealthInfoBySevenday": {     // the watch's counters run on: a day's row holds the sum up to that day, old* the sum before the first row
                Map<String, Object> r = (Map<String, Object>) generic(op, p, f, me);
                List<Map<String, Object>> rows = new ArrayList<>(table("HealthInfo", did)), out = new ArrayList<>();
                rows.sort(java.util.Comparator.comparing(this::when));
                long step = 0, turnover = 0;
                for (Map<String, Object> x : rows) {
                    boolean answered = ((List<?>) r.get("data")).contains(x);
                    if (answered && out.isEmpty()) r.putAll(m("oldstep", step, "oldturnover", turnover));
                    step += num(x, "step");
                    turnover += num(x, "turnover");
                    if (answered) out.add(with(new LinkedHashMap<>(x), "step", step, "turnover", turnover));
                }
                r.put("data", out);
                return r;
            }
            case "v2_findAlarmInfo": {                // newest first: the guard card takes the first row as the latest
                Map<String, Object> r = (Map<String, Object>) generic(op, p, f, me);
                Collections.reverse((List<?>) r.get("data"));
                return r;
            }

            // ------------------------------------------------------------ chat, voice, photos, files
            case "v2_get_audiorecord":
            case "v2_get_audiorecord_count": {
                List<Map<String, Object>> voice = newer(table("audiorecord", did), p.get("max_id")), photo = newer(table("photoInfo", did), p.get("photo_max_id"));
                return op.endsWith("count") ? ok("count", voice.size(), "photocount", photo.size()) : ok("message", voice, "photocount", photo.size(), "photomessage", photo);
            }
            case "v2_get_record": {
                List<Map<String, Object>> rows = filter(table("record", did), p, op);
                return ok("count", rows.size(), "message", rows);
            }
            case "findFqaInfo": {                    // the questions of one help category, or the one its qid names
                List<Map<String, Object>> rows = new ArrayList<>(table("FqaInfo", ""));
                rows.removeIf(r -> !str(r, "type").equals(p.get("type")) || p.get("qid") != null && !str(r, "qid").equals(p.get("qid")));
                return ok("data", rows);
            }
            case "v2_file_upload": {
                Map<String, Object> r = "1".equals(p.get("type")) && did != null ? single("BadyInfo", did) : me;
                if (r == null) return fail(0, "unknown user");
                store(r, f, "path");
                r.put("upload_time", p.getOrDefault("time", fmt.format(new Date())));
                return ok("path", r.get("path"));
            }
            case "v2_file_download":
            case "v2_get_file":
            case "v2_get_record_file":
            case "v2_downloadPictrueDoor": {
                String name = first(p, "path", "filename"), tail = "/" + name.replaceFirst("^/", "");
                for (String k : files.keySet()) if (!files.containsKey(name) && k.endsWith(tail)) name = k;    // a file named by what follows its folder
                return files.get(name);
            }
            case "addTalkNewInfo":                   // a phone's message, as it is read: its kind (type) in file_type, a text as its path
                return generic(op, with(p, "file_type", p.remove("type"), "path", p.get("message")), f, me);
            case "appResourceCount":
                return generic("addResourceCount", p, f, me);
            case "delFriendInfo2":
                table("FriendInfo", did).removeIf(r -> str(r, "did").equals(p.get("rdid")));
                return ok();
            default:
                return generic(op, p, f, me);
        }
    }

    /** find/get: the stored records (a new watch's setting row is made on first read); up/set/mod/add/post: store; del: remove. */
    Object generic(String op, Map<String, String> p, Map<String, byte[]> f, Map<String, Object> me) {
        Matcher m = VERB.matcher(op);
        if (!m.matches()) return fail(0, "unsupported: " + op);
        String verb = m.group(1), t = map(DEF, "alias").containsKey(m.group(2)) ? str(map(DEF, "alias"), m.group(2)) : m.group(2);
        String did = first(p, "did", "devid", "dev_id");
        String scope = did != null && !((List<?>) DEF.get("userTables")).contains(t) ? did : me != null ? "u" + me.get("id") : "";
        List<Map<String, Object>> rows = table(t, scope);
        String key = str(map(DEF, "keys"), t);
        boolean single = map(DEF, "single").containsKey(t), obj = t.equals("TumbleSwitch");
        if (verb.equals("find") || verb.equals("get")) {
            if (single && rows.isEmpty()) single(t, scope);
            List<Map<String, Object>> out = filter(rows, p, op);
            if (p.get("teach_id") != null) out = key(out, "id", p.get("teach_id")) == null ? list() : list(key(out, "id", p.get("teach_id")));
            Map<String, Object> r = ok("data", obj ? out.get(0) : out);
            if (map(DEF, "max").containsKey(t)) r.put("max_count", map(DEF, "max").get(t));
            if (t.equals("JxshInfo")) r.put("num", out.size());
            return r;
        }
        if (verb.equals("del")) {
            rows.removeIf(r -> key.isEmpty() || match(r, key, p));
            return ok();
        }
        if (p.containsKey("type_status")) {                 // "type-status,type-status," : one row per type
            for (String ts : p.remove("type_status").split(",")) {
                if (ts.contains("-")) generic(op, with(new LinkedHashMap<>(p), "type", ts.split("-")[0], "status", ts.split("-")[1]), f, me);
            }
            return ok();
        }
        Map<String, Object> r = null;
        if (!key.isEmpty() && has(p, key)) for (Map<String, Object> x : rows) if (match(x, key, p)) r = x;
        if (r == null && key.isEmpty() && !verb.equals("add") && !verb.equals("post") && !rows.isEmpty()) r = rows.get(0);
        if (r == null) {
            if (map(DEF, "max").containsKey(t) && rows.size() >= num(map(DEF, "max"), t)) return fail(0, "list is full");
            r = single ? single(t, scope) : m("id", ++seq, "did", did);
            if (!single) rows.add(r);
            r.put("createtime", fmt.format(new Date()));
            r.put("create_time", r.get("createtime"));
        }
        put(r, p, "id");
        store(r, f, str(map(DEF, "fileField"), t).isEmpty() ? "path" : str(map(DEF, "fileField"), t));
        Map<String, Object> res = obj ? ok("data", r) : with(ok(), r, "id", "path");
        for (String k : key.split(",")) {
            if (!k.isEmpty() && str(r, k).isEmpty()) r.put(k, nextKey(rows, k));
            if (!k.isEmpty() && !obj) res.put(k, r.get(k));
        }
        return res;
    }

    /** A command to the watch: recorded on the watch, answered as an online watch does. */
    private Object order(String url) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String kv : url.substring(url.indexOf('?') + 1).split("&")) if (kv.contains("=")) q.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        String did = q.get("dev_id"), com = q.getOrDefault("com", "");
        Map<String, Object> dev = devices.get(did);
        Map<String, Object> r = m("code", 200, "status", 1, "com", com, "dev_id", did, "message", "ok", "msgid", token("m"), "send_time", fmt.format(new Date()));
        if (dev == null) return with(r, "code", 400, "status", 0, "message", "unknown watch");
        if (num(dev, "online") != 1) return with(r, "code", 600, "status", 0, "message", "watch offline");
        ((List<Object>) dev.get("commands")).add(with(new LinkedHashMap<String, Object>(q), "send_time", r.get("send_time")));
        List<Map<String, Object>> pos = table("Position", did), wifi = (List<Map<String, Object>>) dev.get("wifi");
        if (com.equals("D3")) position(did, m());
        List<Object> data = list(com);
        if (com.equals("D127")) data.add(String.valueOf(wifi.size()));
        for (Map<String, Object> w : wifi) {
            if (com.equals("D127")) data.addAll(list(hex(str(w, "ssid")), w.get("bssid")));
            if (com.equals("D129") && data.size() == 1) data.addAll(list(w.get("ssid"), w.get("bssid")));
        }
        return with(r, "data", data);
    }

    // ---------------------------------------------------------------- the community ("mall") host and other roots

    synchronized Object other(String path, Map<String, String> p, Map<String, byte[]> f) {
        Map<String, Object> me = userOf(p);
        if (path.equals("push/msg/bindUser")) {
            Map<String, Object> u = users.get(p.get("userId"));
            if (u != null) u.put("softToken", p.get("softToken"));
            return "ok";
        }
        if (path.equals("regist")) {
            Map<String, Object> r = single("rySet", p.get("uid"));
            return m("code", r.put("IMEI", p.get("IMEI")) == null ? 200 : 404, "msg", "ok");
        }
        if (path.equals("voiptoken")) return m("code", 200, "msg", p.containsKey("uid") ? "T_" + p.get("uid").replaceAll("\\W", "_") : "");
        if (path.equals("index/home")) {    // the home feed: mall ads, activities and articles as recorded (index/ad, ...), the community's posts
            return m("status", 200, "msg", "ok", "result", m("host", baseUrl, "ad", table("index/ad", ""),
                    "top", m("type", 1, "message", config.get("notice"), "data", list()),
                    "activity", m("link", baseUrl + "activity/detail?id={id}", "more", baseUrl + "activity/index", "list", table("index/activity", "")),
                    "article", m("link", baseUrl + "cms/detail?id={id}", "more", baseUrl + "cms/index", "list", table("index/article", "")),
                    "dynamic", m("link", baseUrl + "dynamic/detail?content_id={content_id}", "comment_link", baseUrl + "dynamic/comment?content_id={content_id}",
                            "more", baseUrl + "dynamic/index", "list", community.postViews(community.all(), me == null ? 0 : num(me, "id")), "pull_up", 0)));
        }
        Object answer = community.answer(path, p, f);
        if (answer != null) return answer;
        if (!path.matches("\\w+/\\w+")) return null;
        if (me != null && path.matches("user/(message|msg_(system|feedback|content|fans))")) {
            // Messages to the user, recorded as user/msg_<kind> rows (/__stub/record with its user_id): user/message counts
            // the unread ones of each kind and names the newest; reading a kind's list marks its rows read.
            if (path.equals("user/message")) {
                Map<String, Object> r = m();
                for (String k : new String[]{"system", "feedback", "content", "fans"}) {
                    List<Map<String, Object>> rows = table("user/msg_" + k, "u" + me.get("id"));
                    r.put(k + "_num", rows.stream().filter(x -> x.get("read") == null).count());
                    if (!rows.isEmpty()) r.put(k, rows.get(rows.size() - 1));
                }
                return m("status", 200, "msg", "ok", "result", r);
            }
            List<Map<String, Object>> rows = new ArrayList<>(table(path, "u" + me.get("id")));
            rows.forEach(x -> x.put("read", 1));
            Collections.reverse(rows);
            return m("status", 200, "msg", "ok", "result", m("host", baseUrl, "list", "1".equals(p.getOrDefault("page", "1")) ? rows : list(), "pull_up", 0));
        }
        // Posts: what add_* stored is what the list routes read; counters (thumbs up, follow, ...) are records too.
        String[] a = path.split("/");
        boolean write = a[1].startsWith("add") || a[1].startsWith("del") || a[1].contains("upload") || a[1].contains("thumbs")
                || a[1].contains("follow") || a[1].contains("concern") || a[1].contains("collection") || a[1].startsWith("update");
        if (!write) {
            String src = a[1].contains("comment") ? a[0] + "/add_comments" : a[0].equals("report") ? "report/config" : "dynamic/add_dynamics";
            List<Map<String, Object>> rows = new ArrayList<>(table(src, ""));
            Collections.reverse(rows);
            String id = first(p, "content_id", "art_id");
            if (id != null && a[1].contains("comment")) rows.removeIf(r -> !id.equals(r.get("content_id")));
            if (id != null && a[1].equals("details")) return m("status", 200, "msg", "ok", "result", key(rows, "content_id", id));
            return m("status", 200, "msg", "ok", "result", m("list", rows, "pull_up", 0));
        }
        List<Map<String, Object>> rows = table(path.replaceFirst("/del_", "/add_"), "");
        if (a[1].startsWith("del")) {
            String id = first(p, "content_id", "comment_id", "id");
            rows.removeIf(r -> r.get("content_id").equals(id) || r.get("comment_id") != null && r.get("comment_id").equals(id));
            return m("status", 200, "msg", "ok", "result", m());
        }
        Map<String, Object> r = m("content_id", String.valueOf(++seq), "comment_id", String.valueOf(seq), "tag_id", p.getOrDefault("tag_id", "0"),
                "user_id", me == null ? p.get("user_id") : me.get("id"), "nickname", me == null ? "" : me.get("nickname"), "create_time", fmt.format(new Date()));
        put(r, p, "rand", "timestamp", "sign", "version");
        store(r, f, "path");
        if (r.get("path") != null) r.put("url", baseUrl + "file/" + r.get("path"));
        rows.add(r);
        return m("status", 200, "msg", "ok", "result", r);
    }

    // ---------------------------------------------------------------- test-only routes (/__stub/...)

    synchronized Object stub(String name, Map<String, String> p) {
        Map<String, Object> q = new LinkedHashMap<>();      // the values, numbers as numbers
        for (Map.Entry<String, String> e : p.entrySet()) {
            String v = e.getValue();
            q.put(e.getKey(), e.getKey().matches(".*(did|tel|phone|imei).*") ? v : v.matches("-?(0|[1-9]\\d{0,17})") ? (Object) Long.parseLong(v) : v.matches("-?\\d+\\.\\d+") ? (Object) Double.parseDouble(v) : v);
        }
        switch (name) {
            case "vcode":       // ?to=<tel or email>
                return ok("vcode", codes.get(p.get("to")));
            case "watch":       // ?imei=&model=&config=&online=&phone= : register or change a simulated watch
                return ok("data", watch(p.get("imei"), new LinkedHashMap<>(p)));
            case "position":    // ?did=&lat=&lng=[&battery=...] : the watch reports a position
                return ok("data", position(p.get("did"), q));
            case "record":      // ?table=&did= (or &user_id=, or neither: a community table)&field=value... : the watch reports a reading, alarm, message, ...
                String t = p.remove("table"), of = p.remove("of");         // of=<did>: the watch a row naming another watch (a friend) belongs to
                q.remove("table");
                q.remove("of");
                String scope = of != null ? of : p.get("did") != null && !((List<?>) DEF.get("userTables")).contains(t) ? p.get("did") : p.get("user_id") == null ? "" : "u" + p.get("user_id");
                if (map(DEF, "single").containsKey(t)) {       // a setting the watch reports goes into its one row
                    single(t, scope).putAll(q);
                    return ok("data", single(t, scope));
                }
                Map<String, Object> r = m("id", ++seq, "createtime", fmt.format(new Date()));
                r.put("create_time", r.get("createtime"));
                r.putAll(q);
                table(t, scope).add(r);
                return ok("data", r);
            case "config":      // ?notice=&app_config=&version=... : server settings
                config.putAll(p);
                return ok("data", config);
            case "user":        // ?loginname=&field=value... (banned=1 makes login answer 3)
                Map<String, Object> u = users.get(p.get("loginname"));
                if (u != null) u.putAll(p);
                return u == null ? fail(0, "no such user") : ok("data", u);
            case "file":        // ?path=&data= (or &base64=) : a file the watch uploaded (an ECG trace, a voice), its bytes the data's text (or the Base64's)
                files.put(p.get("path"), p.containsKey("base64") ? java.util.Base64.getDecoder().decode(p.get("base64")) : p.get("data").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                return ok("path", p.get("path"));
            case "commands":    // ?did= : the commands the watch received
                return ok("data", devices.containsKey(p.get("did")) ? devices.get(p.get("did")).get("commands") : list());
            case "notify":      // ?user_id=&type=&field=value... : a push notice to the user (a chat notice from the watch, ...)
                q.remove("user_id");
                notice(Long.parseLong(p.get("user_id")), q);
                return ok("data", q);
            default:
                return NOT_IMPLEMENTED;
        }
    }

    /**
     * Push notices (type 11 request, 12 answer, 19 forced offline, ...): published to the broker on the user's registered
     * topic (push/ + the softToken of push/msg/bindUser), RC4-encrypted with the app's id, as a messageList of one message.
     */
    protected void notice(long userId, Map<String, Object> body) {
        log("notice for user " + userId + ": " + body);
        Map<String, Object> u = userById(userId);
        if (broker == null || u == null || u.get("softToken") == null) return;
        String msg = new Gson().toJson(m("messageList", list(m("appId", AppConfig.APP_ID, "body", new Gson().toJson(body)))));
        try {
            MqttClient client = new MqttClient(broker, MqttClient.generateClientId(), new MemoryPersistence());
            client.connect();
            client.publish("push/" + u.get("softToken"), Rc4Encrypt.encry_RC4_string(msg, AppConfig.APP_ID).getBytes(), 1, false);
            client.disconnect();
            client.close();
        } catch (MqttException e) {
            log("notice not published: " + e);
        }
    }

    // ---------------------------------------------------------------- state helpers

    private Map<String, Object> login(Map<String, Object> u) {
        if ("1".equals(String.valueOf(u.get("banned")))) return fail(3, "account disabled");
        String old = sidOf(u), sid = token("S");
        if (old != null) {
            sessions.remove(old);
            replaced.add(old);
            notice(num(u, "id"), m("type", 19, "sid", sid, "t", System.currentTimeMillis()));
        }
        sessions.put(sid, num(u, "id"));
        Map<String, Object> d = devicesOf(u);
        Map<String, Object> r = with(ok("sid", sid, "t", System.currentTimeMillis(), "data", list(userView(u)), "umengReport", false), d,
                "total_did_id", "total_did_model", "total_did_config");
        r.put("status", bindingsOf(u, 2).isEmpty() ? 4 : 1);
        return with(r, config, "version", "versionMessage", "app_config");
    }

    private Map<String, Object> devicesOf(Map<String, Object> u) {
        String[] k = {"total_did_id", "did_id", "total_did_model", "model", "total_did_config", "config", "didstr", "nickname", "didrole", "rolename"};
        Map<String, Object> r = m();
        for (int i = 0; i < k.length; i += 2) {
            StringBuilder sb = new StringBuilder();
            for (Map<String, Object> b : bindingsOf(u, 2)) {
                Map<String, Object> src = k[i + 1].endsWith("name") ? b : devices.get(str(b, "did"));
                sb.append(b.get("did")).append('-').append(str(src, k[i + 1])).append(',');
            }
            r.put(k[i], sb.toString());
        }
        return r;
    }

    private Map<String, Object> userView(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        v.keySet().removeIf(k -> k.matches("an\\d|q\\d_num|softToken|unionid|banned"));
        List<Map<String, Object>> bs = bindingsOf(u, 2);
        if (binding(u, str(u, "did")) == null) v.put("did", bs.isEmpty() ? "" : bs.get(0).get("did"));
        return with(v, devicesOf(u), "didstr", "didrole");
    }

    private Map<String, Object> memberView(Map<String, Object> b) {
        Map<String, Object> u = userById(num(b, "user_id")), r = new LinkedHashMap<>(b);
        Map<String, Object> a = admin(str(b, "did"));
        return with(r, "login_name", u.get("loginname"), "guardian", u.get("guardian"), "path", u.get("path"),
                "root_login_name", a == null ? "" : userById(num(a, "user_id")).get("loginname"));
    }

    private Map<String, Object> watch(String imei, Map<String, Object> p) {
        String did = p.get("did") != null ? str(p, "did") : shortDid(imei);
        Map<String, Object> d = devices.get(did);
        if (d == null) {                    // a watch known by its id alone gets a 15-character code that reduces to that id
            if (imei == null) imei = did.length() != 10 ? did : "8" + did.substring(0, 2) + "0" + did.substring(2, 4) + "0" + did.substring(4, 7) + "0" + did.substring(7) + "0";
            devices.put(did, d = new LinkedHashMap<>(map(DEF, "watch")));
            d.putAll(m("did", did, "did_id", ++seq, "imei", imei, "commands", new ArrayList<>()));
        }
        d.putAll(p);
        d.remove("position");
        d.put("online", num(d, "online"));
        if (table("Position", did).isEmpty()) position(did, m());
        return d;
    }

    private Map<String, Object> position(String did, Map<String, Object> p) {
        List<Map<String, Object>> ps = table("Position", did);
        Map<String, Object> r = ps.isEmpty() ? new LinkedHashMap<>(map(map(DEF, "watch"), "position")) : new LinkedHashMap<>(ps.get(ps.size() - 1));
        r.putAll(p);
        if (p.containsKey("lat") != p.containsKey("lat_co")) r.putAll(m("lat_co", r.get("lat"), "lng_co", r.get("lng")));
        r.putAll(m("id", ++seq, "did", did, "positiondate", p.containsKey("positiondate") ? p.get("positiondate") : fmt.format(new Date())));
        ps.add(r);
        return r;
    }

    private void unbind(Map<String, Object> b) {
        bindings.remove(b);
        if (num(b, "type") == 1) for (Map<String, Object> x : bindings) {       // the longest-standing member takes over
            if (x.get("did").equals(b.get("did")) && num(x, "status") == 2) {
                x.put("type", 1);
                break;
            }
        }
    }

    /** The client reduces a 15-character code to the watch id the same way ("A12B34C567D890E" -> "1234567890"). */
    private static String shortDid(String code) {
        return code.length() != 15 ? code : code.substring(1, 3) + code.substring(4, 6) + code.substring(7, 10) + code.substring(11, 14);
    }

    List<Map<String, Object>> table(String t, String scope) {
        return tables.computeIfAbsent(t + "|" + scope, k -> new ArrayList<>());
    }

    /** The one row of a per-watch (or per-user) setting table, made from the defaults on first use. */
    private Map<String, Object> single(String t, String scope) {
        List<Map<String, Object>> rows = table(t, scope);
        if (rows.isEmpty()) {
            Map<String, Object> r = m("id", ++seq, "did", scope);
            if (map(DEF, "single").containsKey(t)) r.putAll(map(map(DEF, "single"), t));
            for (int i = 1; t.endsWith("ClockInfo") || t.startsWith("Drink") ? i <= 3 : false; i++) {
                r.putAll(m("clock" + i, "00:00", "clock" + i + "week", "0000000", "clock" + i + "type", 1, "clock" + i + "open", 1));
            }
            for (int i = 1; t.equals("TelbookInfo") && i <= 15 || t.equals("WhiteInfo") && i <= 10; i++) {     // a book's empty slots read ""
                r.putAll(t.equals("WhiteInfo") ? m("white" + i, "") : m("name" + i, "", "tel" + i, ""));
            }
            rows.add(r);
        }
        return rows.get(0);
    }

    /** Narrows a list by the date, id and paging parameters a find route sends. */
    private List<Map<String, Object>> filter(List<Map<String, Object>> rows, Map<String, String> p, String op) {
        List<Map<String, Object>> out = new ArrayList<>();
        String day = p.get("seldate"), from = first(p, "ksdate", "start_date", "startday"), to = first(p, "jsdate", "end_date", "endday");
        String after = first(p, "createtime", "create_time", "answer_time");
        if (after != null && after.matches("\\d{10,}")) after = fmt.format(new Date(Long.parseLong(after)));
        if (op.endsWith("BySevenday")) from = fmt.format(new Date(System.currentTimeMillis() - 6 * 86400000L)).substring(0, 10);
        if (day != null && day.length() > 10) {           // a moment (the phone's midnight in UTC): the 24 hours from it
            from = day;
            to = fmt.format(new Date(fmt.parse(day, new java.text.ParsePosition(0)).getTime() + 86399000L));
            day = null;
        }
        long id = p.get("id") != null && p.get("id").matches("-?\\d+") ? Long.parseLong(p.get("id")) : 0;
        int flag = p.get("count") != null && p.get("flag") != null ? Integer.parseInt(p.get("flag")) : 0;
        for (Map<String, Object> r : newer(rows, p.get("max_id"))) {
            String d = when(r);
            if (day != null && !d.startsWith(day) || from != null && d.compareTo(from) < 0 || to != null && d.compareTo(to + "~") > 0
                    || after != null && after.contains("-") && d.compareTo(after) <= 0
                    || (op.contains("LastTime") || flag == 3) && id > 0 && num(r, "id") <= id || flag == 2 && num(r, "id") >= id) continue;
            out.add(r);
        }
        if (op.contains("LastTime") && id <= 0 && !out.isEmpty()) out = out.subList(out.size() - 1, out.size());
        if (flag == 1 || flag == 2) out = out.subList(Math.max(0, out.size() - Integer.parseInt(p.get("count"))), out.size());
        return new ArrayList<>(out);
    }

    /** A row's moment as the find routes compare it: yyyy-MM-dd HH:mm:ss (a health row's currentday is its day of the month). */
    private String when(Map<String, Object> r) {
        String d = String.valueOf(first(r, "positiondate", "t", "createtime", "create_time", "date"));
        return d.matches("\\d{12,}") ? fmt.format(new Date(Long.parseLong(d))) : d;
    }

    private List<Map<String, Object>> newer(List<Map<String, Object>> rows, String maxId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows) if (maxId == null || !maxId.matches("\\d+") || num(r, "id") > Long.parseLong(maxId)) out.add(r);
        return out;
    }

    /** Stores uploaded files under generated paths; the first one goes into {@code field}. */
    private void store(Map<String, Object> r, Map<String, byte[]> f, String field) {
        boolean first = true;
        for (Map.Entry<String, byte[]> e : f.entrySet()) {
            String path = fmt.format(new Date()).substring(0, 10).replace("-", "") + "/" + token("f");     // the day's folder / the name (the app cuts at the last /)
            files.put(path, e.getValue());
            r.putIfAbsent("size", e.getValue().length);
            r.put(first ? field : e.getKey(), path);
            first = false;
        }
    }

    private Object nextKey(List<Map<String, Object>> rows, String k) {
        long max = 0;
        for (Map<String, Object> r : rows) if (str(r, k).matches("\\d+")) max = Math.max(max, Long.parseLong(str(r, k)));
        return k.equals("rwid") || k.equals("path") ? token("k") : max + 1;
    }

    /** The code sent to {@code to}, or the text of the image code named by {@code uid}. */
    private boolean code(String to, Map<String, String> p) {
        String v = p.get("vcode"), uid = p.get("uid");
        return v != null && (to != null && v.equals(codes.get(to)) || uid != null && v.equalsIgnoreCase(codes.get(uid)));
    }

    /** The checks show two of the three questions: each answer given must match, and two must be given. */
    private static boolean answers(Map<String, Object> u, Map<String, String> p) {
        int given = 0;
        for (int i = 1; i <= 3; i++) {
            String an = p.get("an" + i);
            if (an == null || an.isEmpty()) continue;
            if (!str(u, "q" + i + "_num").equals(p.get("q" + i + "_num")) || !str(u, "an" + i).equals(an)) return false;
            given++;
        }
        return given >= 2;
    }

    private Map<String, Object> newUser(String name, Map<String, String> p) {
        Map<String, Object> u = m("id", ++seq, "loginname", name, "password", p.get("password"), "nickname", name, "email", name.contains("@") ? name : "",
                "uniqueid", token("u"), "appid", p.getOrDefault("appid", ""), "flag", 1, "did", "", "path", "", "upload_time", "",
                "guardian", "", "guardianphone", "", "descr", "", "skill", "", "country", "", "province", "", "city", "", "validday", "", "email_verify", 0);
        users.put(name, u);
        return u;
    }

    /** The image code as a Base64 PNG, its digits drawn as seven-segment figures (no fonts needed). */
    private static String png(String digits) {
        int[] seg = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};      // bits a..g per digit
        int[][] box = {{2, 0, 12, 3}, {13, 2, 3, 14}, {13, 18, 3, 14}, {2, 31, 12, 3}, {0, 18, 3, 14}, {0, 2, 3, 14}, {2, 16, 12, 3}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(20 * digits.length() + 8, 42, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(java.awt.Color.BLACK);
        for (int i = 0; i < digits.length(); i++) {
            for (int b = 0; b < 7; b++) {
                if ((seg[digits.charAt(i) - '0'] >> b & 1) == 1) g.fillRect(6 + 20 * i + box[b][0], 4 + box[b][1], box[b][2], box[b][3]);
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    Map<String, Object> userOf(Map<String, String> p) {
        String id = first(p, "user_id", "userid", "userId");
        if (id != null && id.matches("\\d+")) return userById(Long.parseLong(id));
        String name = first(p, "loginname", "login_name", "userId");
        return name == null ? null : users.get(name);
    }

    Map<String, Object> userById(long id) {
        return byField("id", id);
    }

    private Map<String, Object> byField(String k, Object v) {
        for (Map<String, Object> u : users.values()) if (v != null && String.valueOf(v).equals(String.valueOf(u.get(k)))) return u;
        return null;
    }

    private String sidOf(Map<String, Object> u) {
        for (Map.Entry<String, Long> e : sessions.entrySet()) if (e.getValue().equals(u.get("id"))) return e.getKey();
        return null;
    }

    private Map<String, Object> binding(Map<String, Object> u, String did) {
        for (Map<String, Object> b : bindings) if (u != null && b.get("user_id").equals(u.get("id")) && b.get("did").equals(did)) return b;
        return null;
    }

    private List<Map<String, Object>> bindingsOf(Map<String, Object> u, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : bindings) if (u != null && b.get("user_id").equals(u.get("id")) && num(b, "status") == status) out.add(b);
        return out;
    }

    private Map<String, Object> admin(String did) {
        for (Map<String, Object> b : bindings) if (b.get("did").equals(did) && num(b, "type") == 1 && num(b, "status") == 2) return b;
        return null;
    }

    private boolean isAdmin(Map<String, Object> u, String did) {
        Map<String, Object> a = admin(did);
        return u != null && a != null && a.get("user_id").equals(u.get("id"));
    }

    private String token(String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < 20; i++) sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(rnd.nextInt(62)));
        return sb.toString();
    }

    private static String hex(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(java.nio.charset.StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // ---------------------------------------------------------------- small map helpers

    static Map<String, Object> m(Object... kv) {
        return with(new LinkedHashMap<String, Object>(), kv);
    }

    static <T extends Map> T with(T r, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    /** Copies the named keys of {@code src} into {@code r}. */
    private static Map<String, Object> with(Map<String, Object> r, Map<String, Object> src, String... keys) {
        for (String k : keys) r.put(k, src.get(k));
        return r;
    }

    private static Map<String, Object> ok(Object... kv) {
        return with(m("status", 1, "message", "ok"), kv);
    }

    private static Map<String, Object> fail(int status, String message) {
        return m("status", status, "message", message);
    }

    /** Copies the sent fields into a record, except the named ones and the record's id. */
    private static void put(Map<String, Object> r, Map<String, String> p, String... skip) {
        List<String> s = new ArrayList<>(java.util.Arrays.asList(skip));
        for (Map.Entry<String, String> e : p.entrySet()) if (!s.contains(e.getKey()) && !e.getKey().equals("id")) r.put(e.getKey(), e.getValue());
    }

    private static boolean has(Map<String, ?> p, String keys) {
        for (String k : keys.split(",")) if (p.get(k) == null || String.valueOf(p.get(k)).isEmpty()) return false;
        return true;
    }

    private static boolean match(Map<String, Object> r, String keys, Map<String, String> p) {
        for (String k : keys.split(",")) if (!str(r, k).equals(p.get(k))) return false;
        return true;
    }

    private static Map<String, Object> key(List<Map<String, Object>> rows, String k, String v) {
        for (Map<String, Object> r : rows) if (str(r, k).equals(v)) return r;
        return null;
    }

    static String first(Map<String, ?> p, String... keys) {
        for (String k : keys) if (p.get(k) != null) return String.valueOf(p.get(k));
        return null;
    }

    static String str(Map<String, ?> r, String k) {
        return r == null || r.get(k) == null ? "" : String.valueOf(r.get(k));
    }

    static long num(Map<String, ?> r, String k) {
        String s = str(r, k);
        return s.matches("-?\\d+") ? Long.parseLong(s) : 0;
    }

    private static Map<String, Object> map(Map<String, Object> r, String k) {
        return (Map<String, Object>) r.get(k);
    }

    static <T> List<T> list(T... items) {
        return new ArrayList<>(java.util.Arrays.asList(items));
    }

    /** Gson reads every JSON number as a double: whole ones become longs again. */
    private static <T> T fix(T o) {
        if (o instanceof Map) ((Map<String, Object>) o).replaceAll((k, v) -> fix(v));
        if (o instanceof List) ((List<Object>) o).replaceAll(Backend::fix);
        return o instanceof Double && (Double) o == Math.rint((Double) o) ? (T) (Object) ((Double) o).longValue() : o;
    }
}
