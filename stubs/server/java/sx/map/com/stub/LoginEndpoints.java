// Stand-in for the app's backend service: its Login endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * The start and sign-in endpoints: agreements, the start page, sign-in by password or SMS code,
 * binding a phone to a WeChat sign-in, register, forgotten/changed password, a member's new phone (checked against the
 * other members' phones and the member's emergency-contact phone "urgentContactsTelephone"), image code, sign-out, deleting the account, push
 * registration and the community privileges of the signed-in member; signing in with WeChat; and the main screen's
 * home popups (a member's "popups") and loan repayment reminder (its "repayments"). Members live in data "members" (with their
 * "loginPwd"); the SMS codes the server sent are kept in data "smsCodes" (phone -> code) and the
 * image codes in "captchas" (device id -> code), where the checks read them.
 */
public class LoginEndpoints implements BackendServer.Endpoints {

    private static final String API = "sapp/sapp-api/";
    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        server.handle(API + "notfilter/agreement/queryRegisterAgreement", r -> server.list("registerAgreements"));
        // the start page, with the member's birthday (MMdd of her "brithDay", y-M-d) for the splash's greeting
        server.handle("sapp/startupItem/getStartPage", r -> {
            JSONObject page = server.data.getJSONObject("startPage").clone();
            java.time.MonthDay born = birthday(r.member(server));
            page.put("birthday", born == null ? "" : String.format("%02d%02d", born.getMonthValue(), born.getDayOfMonth()));
            return page;
        });
        server.handle(API + "notfilter/member/login", r -> {
            JSONObject member = find(server, r.param("memberCellphone"));
            if (member == null || !member.getString("loginPwd").equals(r.param("loginPwd"))) {
                throw new BackendServer.Failure("500", "账号或密码错误");
            }
            if (member.getBooleanValue("defaultPassword")) {
                throw new BackendServer.Failure("500", "默认密码禁止登陆，请先修改密码");
            }
            return signIn(server, member);
        });
        server.handle(API + "notfilter/member/v2/checkCodeSendMessage", r -> {
            String phone = r.param("cellphone");
            boolean known = find(server, phone) != null;
            if ("3".equals(r.param("messageType")) && known) {
                throw new BackendServer.Failure("500", "该手机号已注册");
            }
            if (!"3".equals(r.param("messageType")) && !"2".equals(r.param("messageType")) && !known) {
                throw new BackendServer.Failure("500", "该手机号未注册");
            }
            return sendSms(server, r, phone);
        });
        server.handle(API + "notfilter/member/checkCodeSendMessage", r -> {
            String captcha = server.data.getJSONObject("captchas") == null ? null
                    : server.data.getJSONObject("captchas").getString(r.param("id"));
            if (captcha == null || !captcha.equalsIgnoreCase(r.param("code"))) {
                throw new BackendServer.Failure("500", "图形验证码错误");
            }
            // messageType 1, the member's new phone: not one another member holds (600714), nor the
            // member's emergency-contact phone (600715)
            if ("1".equals(r.param("messageType"))) {
                JSONObject holder = find(server, r.param("cellphone"));
                if (holder != null && holder != r.member(server)) {
                    throw new BackendServer.Failure("600714", "该手机号已被注册");
                }
                if (r.param("cellphone").equals(r.member(server).getString("urgentContactsTelephone"))) {
                    throw new BackendServer.Failure("600715", "该手机号与紧急联系人电话相同");
                }
            }
            return sendSms(server, r, r.param("cellphone"));
        });
        server.handle(API + "notfilter/member/cellphoneSendMessage", r -> {
            if (find(server, r.param("phone")) == null) {
                throw new BackendServer.Failure("500", "该手机号未注册");
            }
            return sendSms(server, r, r.param("phone"));
        });
        server.handle(API + "checkPhoneVerificationCode", r -> codeMatches(server, r.param("phone"), r.param("code")));
        server.handle(API + "notfilter/member/loginCode", r -> {
            String phone = r.param("cellphone");
            checkCode(server, phone, r.param("code"));
            JSONObject member = find(server, phone);
            if (member == null) {
                throw new BackendServer.Failure("500", "该手机号未注册");
            }
            return signIn(server, member);
        });
        // binding a phone to a WeChat sign-in (openId): a phone bound to another WeChat answers
        // 240, an unknown phone 241; continueBindingPhone then rebinds, or opens an account whose
        // password is the phone's last six digits
        server.handle(API + "notfilter/member/bindingPhone", r -> {
            String phone = r.param("phone");
            if (!codeMatches(server, phone, r.param("code"))) {
                throw new BackendServer.Failure("500", "验证码错误");
            }
            JSONObject member = find(server, phone);
            if (member == null) {
                throw new BackendServer.Failure("241", "该手机号未注册");
            }
            if (member.getString("wechatOpenId") != null && !member.getString("wechatOpenId").equals(r.param("openId"))) {
                throw new BackendServer.Failure("240", "该手机号已绑定其他微信");
            }
            checkCode(server, phone, r.param("code"));
            member.put("wechatOpenId", r.param("openId"));
            return signIn(server, member);
        });
        server.handle(API + "notfilter/member/continueBindingPhone", r -> {
            String phone = r.param("phone");
            checkCode(server, phone, r.param("code"));
            JSONObject member = find(server, phone);
            if (member == null) {
                member = new JSONObject();
                member.put("uid", String.valueOf(100000 + server.list("members").size() + 1));
                member.put("cellphone", phone);
                member.put("loginPwd", phone.substring(phone.length() - 6));
                member.put("userName", "");
                server.list("members").add(member);
            }
            member.put("wechatOpenId", r.param("openId"));
            return signIn(server, member);
        });
        // signing in with WeChat: the code WeChat handed the app stands for its user (data
        // "wechatCodes": code -> openId, each good once); a member bound to that openId signs in,
        // else the openId comes back with 222 and the app goes on to bind a phone to it
        server.handle("member/notcheck/wechat/authorize", r -> {
            JSONObject codes = server.data.getJSONObject("wechatCodes");
            String openId = codes == null ? null : (String) codes.remove(r.param("code"));
            if (openId == null) {
                throw new BackendServer.Failure("500", "微信授权失败，请重试");
            }
            for (Object o : server.list("members")) {
                if (openId.equals(((JSONObject) o).getString("wechatOpenId"))) {
                    return signIn(server, (JSONObject) o);
                }
            }
            throw new BackendServer.Failure("222", "请绑定手机号", openId);
        });
        server.handle(API + "notfilter/member/register", r -> {
            String phone = r.param("cellphone");
            if (find(server, phone) != null) {
                throw new BackendServer.Failure("500", "该手机号已注册");
            }
            checkCode(server, phone, r.param("cellphoneCode"));
            JSONObject member = new JSONObject();
            member.put("uid", String.valueOf(100000 + server.list("members").size() + 1));
            member.put("cellphone", phone);
            member.put("loginPwd", r.param("loginPwd"));
            member.put("userName", "");
            member.put("firstLogin", 1);
            server.list("members").add(member);
            return signIn(server, member);
        });
        server.handle(API + "notfilter/member/findPassword", r -> {
            String phone = r.param("cellphone");
            JSONObject member = find(server, phone);
            if (member == null) {
                throw new BackendServer.Failure("500", "该手机号未注册");
            }
            checkCode(server, phone, r.param("cellphoneCode"));
            member.put("loginPwd", r.param("newLoginPwd"));
            member.put("defaultPassword", false);
            return null;
        });
        server.handle(API + "member/loginCallBack", r -> {
            r.member(server).put("regid", r.param("regid"));
            return null;
        });
        server.handle(API + "member/logout", r -> {
            if (r.token != null) {
                server.sessions.remove(r.token);
            }
            return null;
        });
        server.handle(API + "notfilter/member/captcha", r -> {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                code.append(random.nextInt(10));
            }
            JSONObject captchas = server.data.getJSONObject("captchas");
            if (captchas == null) {
                captchas = new JSONObject();
                server.data.put("captchas", captchas);
            }
            captchas.put(r.param("id"), code.toString());
            return picture(code.toString());
        });
        server.handle(API + "member/havePermissionLogoff", r -> success(!r.member(server).getBooleanValue("logoffBlocked")));
        server.handle(API + "member/memberLogoff", r -> {
            JSONObject member = r.member(server);
            String phone = r.param("cellPhone");
            if (!member.getString("cellphone").equals(phone) || !member.getString("loginPwd").equals(r.param("loginPwd"))) {
                throw new BackendServer.Failure("500", "账号或密码错误");
            }
            checkCode(server, phone, r.param("cellPhoneCode"));
            if (member.getBooleanValue("logoffBlocked")) {
                return success(false);
            }
            server.list("members").remove(member);
            server.sessions.values().removeIf(m -> m == member);
            return success(true);
        });
        // the main screen: the member's home popups and the loan repayment reminder (the app
        // version is MineAEndpoints' setup/checkVersion)
        server.handle(API + "banner/indexPopup", r -> {
            JSONObject member = r.member(server);
            for (Object popup : array(member, "popups")) {
                if (!array(member, "operatedPopups").contains(((JSONObject) popup).getString("popupId"))) {
                    return popup;
                }
            }
            return null;
        });
        server.handle(API + "banner/savePopupOperate", r -> {
            array(r.member(server), "operatedPopups").add(r.param("popupId"));
            return null;
        });
        server.handle("services/sapp/app/order/getLoanRepaymentStatus", r -> {
            JSONObject member = r.member(server);
            return member.getBooleanValue("repaymentRemindOff") ? new com.alibaba.fastjson.JSONArray() : array(member, "repayments");
        });
        server.handle("services/sapp/sappImageAudit/prohibitCurrentMonthLoadRemind", r -> {
            r.member(server).put("repaymentRemindOff", true);
            return null;
        });
        server.handle("community/community-api/my/getMyPrivilege", r -> {
            JSONObject member = r.member(server);
            JSONObject privilege = new JSONObject();
            privilege.put("memberId", member.getString("uid"));
            for (String key : new String[]{"allowDiscussArticle", "allowDiscussDynamic", "allowPublishDynamic"}) {
                privilege.put(key, member.containsKey(key) ? member.getIntValue(key) : 1);
            }
            return privilege;
        });
    }

    private static com.alibaba.fastjson.JSONArray array(JSONObject owner, String key) {
        if (owner.getJSONArray(key) == null) {
            owner.put(key, new com.alibaba.fastjson.JSONArray());
        }
        return owner.getJSONArray(key);
    }

    private static JSONObject success(boolean success) {
        JSONObject bean = new JSONObject();
        bean.put("success", success);
        return bean;
    }

    static JSONObject find(BackendServer server, String phone) {
        for (Object o : server.list("members")) {
            JSONObject member = (JSONObject) o;
            if (member.getString("cellphone").equals(phone)) {
                return member;
            }
        }
        return null;
    }

    /**
     * Opens a session: what the app stores (NewLoginBean) with a new token, without the password.
     * The member's earlier sessions end (their requests are refused with 900402).
     */
    private static JSONObject signIn(BackendServer server, JSONObject member) {
        String token = UUID.randomUUID().toString().replace("-", "");
        server.sessions.entrySet().removeIf(session -> session.getValue() == member && server.replacedSessions.add(session.getKey()));
        server.sessions.put(token, member);
        JSONObject bean = new JSONObject(new java.util.HashMap<>(member)); // a copy: the member keeps its password
        bean.remove("loginPwd");
        bean.remove("defaultPassword");
        bean.put("token", token);
        return bean;
    }

    private JSONObject sendSms(BackendServer server, BackendServer.Request r, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BackendServer.Failure("500", "手机号格式错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes(server).put(phone, code);
        r.text = "验证码已发送"; // the code screen shows it
        return null;
    }

    private static JSONObject codes(BackendServer server) {
        JSONObject codes = server.data.getJSONObject("smsCodes");
        if (codes == null) {
            codes = new JSONObject();
            server.data.put("smsCodes", codes);
        }
        return codes;
    }

    private static boolean codeMatches(BackendServer server, String phone, String code) {
        return code != null && code.equals(codes(server).getString(phone));
    }

    /** A code is good for one register / reset / sign-in; it is used up when that succeeds. */
    private static void checkCode(BackendServer server, String phone, String code) {
        if (!codeMatches(server, phone, code)) {
            throw new BackendServer.Failure("500", "验证码错误");
        }
        codes(server).remove(phone);
    }

    /** The digits drawn as seven-segment figures (no fonts needed), as a PNG. */
    private byte[] picture(String digits) {
        final int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEF3F8));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x1E3A5F));
        for (int i = 0; i < digits.length(); i++) {
            int s = segments[digits.charAt(i) - '0'];
            int x = 12 + i * 26;
            int y = 6 + random.nextInt(4);
            int[][] bars = {{x, y, 14, 3}, {x + 13, y, 3, 14}, {x + 13, y + 13, 3, 14}, {x, y + 25, 14, 3},
                    {x - 1, y + 13, 3, 14}, {x - 1, y, 3, 14}, {x, y + 12, 14, 3}};
            for (int b = 0; b < 7; b++) {
                if ((s & (1 << b)) != 0) {
                    g.fillRect(bars[b][0], bars[b][1], bars[b][2], bars[b][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The month and day of the member's "brithDay" (y-M-d), or null when she gave none. */
    static java.time.MonthDay birthday(JSONObject member) {
        String[] born = String.valueOf(member.getString("brithDay")).split("-");
        return born.length == 3 ? java.time.MonthDay.of(Integer.parseInt(born[1]), Integer.parseInt(born[2])) : null;
    }
}
