/*
 * Stand-in for the app's backend (see BackendServer): users, sessions and SMS codes: login by
 * password or code, register, forgot / change password, the user's profile and avatar, third-party
 * binding. A code that is "sent" is printed to stdout ("SMS <phone> code <code>").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class UserApi {

    static void register(BackendServer s) {
        final Store st = s.store();

        s.on("/ws/user/getCode", r -> {
            String phone = r.p("cellNumber");
            if (!phone.matches("1\\d{10}")) return J.err("手机号格式不正确");
            st.sendCode(phone);
            return J.ok("验证码已发送");
        });
        s.on("/ws/user/checkCode", r -> st.checkCode(r.p("cellNumber"), r.p("code"))
                ? J.ok("验证码正确") : J.msg("01", "验证码错误"));

        s.on("/ws/user/loginApp", r -> {
            JsonObject u = st.userByPhone(r.p("cellNumber"));
            String pw = r.params.containsKey("Password") ? r.p("Password") : r.p("password");
            if (u == null || !Store.samePassword(u, pw)) return J.err("用户名或密码错误");
            return J.ok(userValue(u), J.obj("token", st.newToken(J.s(u, "userId"))));
        });
        s.on("/ws/user/AppCodeLogin", r -> {
            String phone = r.p("cellNumber");
            if (!st.checkCode(phone, r.p("code"))) return J.err("手机号或验证码错误");
            JsonObject u = st.userByPhone(phone);
            if (u == null) return J.ok(null, J.obj("isNew", true));
            return J.ok(null, J.obj("isNew", false, "token", st.newToken(J.s(u, "userId")), "user", userValue(u)));
        });

        // 注册：IsUserMessage "00" 表示号码还没注册
        s.on("/ws/user/checkLoginInfo", r -> st.userByPhone(r.p("cellNumber")) == null
                ? J.ok("可以注册") : J.msg("01", "用户信息已存在"));
        s.on("/ws/user/addUser", r -> {
            String phone = r.p("cellNumber");
            if (phone.isEmpty() || r.p("password").isEmpty()) return J.err("手机号或密码为空");
            if (st.userByPhone(phone) != null) return J.msg("01", "用户信息已存在");
            JsonObject u = newUser(st, phone);
            u.addProperty("pwHash", r.p("password"));
            u.remove("pwHashUpper");
            return J.ok(J.obj("userId", J.s(u, "userId"), "showName", J.s(u, "showName"), "rolesList", new JsonArray()), J.obj());
        });
        s.on("/ws/user/checkCellNum", r -> st.userByPhone(r.p("cellNumber")) != null
                ? J.ok("已注册") : J.msg("01", "手机号未注册"));
        s.on("/ws/user/saveUserPasswordByPhone", r -> {
            JsonObject u = st.userByPhone(r.p("cellNumber"));
            if (u == null) return J.err("手机号未注册");
            if (r.p("password").isEmpty()) return J.err("密码为空");
            u.addProperty("pwHash", r.p("password"));
            u.remove("pwHashUpper");
            return J.ok("重置成功", J.obj());
        });
        s.on("/ws/user/checkOldPassword", r -> {
            JsonObject u = st.user(r.p("userId"));
            return u != null && Store.samePassword(u, r.p("password")) ? J.ok("密码正确", J.obj()) : J.err("原密码错误");
        });
        s.on("/ws/user/saveUserPasswordById", r -> {
            JsonObject u = st.user(r.p("userId"));
            if (u == null) return J.err("用户不存在");
            if (r.p("password").isEmpty()) return J.err("密码为空");
            u.addProperty("pwHash", r.p("password"));
            u.remove("pwHashUpper");
            return J.ok("修改成功", J.obj());
        });

        // 资料
        s.on("/ws/user/getUserInfor", r -> {
            JsonObject u = r.p("userId").isEmpty() ? st.userByPhone(r.p("cellNumber")) : st.user(r.p("userId"));
            return u == null ? J.err("用户不存在") : J.ok(userValue(u));
        });
        s.on("/ws/user/saveShowName", r -> {
            JsonObject u = st.user(r.p("userId"));
            if (u == null) return J.err("用户不存在");
            if (r.p("showName").isEmpty()) return J.err("昵称为空");
            u.addProperty("showName", r.p("showName"));
            return J.ok("修改成功");
        });
        s.on("/ws/user/saveUserCellNumber", r -> {
            JsonObject u = st.user(r.p("userId"));
            if (u == null) return J.err("用户不存在");
            JsonObject other = st.userByPhone(r.p("cellNumber"));
            if (other != null && other != u) return J.msg("02", "手机号已被使用");
            u.addProperty("cellNumber", r.p("cellNumber"));
            return J.ok("修改成功");
        });
        s.on("/ws/user/saveUserHeadImg", r -> {
            JsonObject u = st.user(r.p("userId"));
            if (u == null) return J.err("用户不存在");
            if (r.p("headImg").isEmpty()) return J.err("头像为空");
            u.addProperty("headImg", r.p("headImg"));
            return J.ok("图片保存成功");
        });

        // 第三方登录：type + uid 绑定到一个手机号
        s.on("/ws/app/oAuth/isBindPhone", r -> {
            JsonObject u = boundUser(st, r.p("type"), r.p("uid"));
            if (u == null) return J.ok(null, J.obj("isBind", false));
            return J.ok(null, J.obj("isBind", true, "token", st.newToken(J.s(u, "userId")), "user", userValue(u)));
        });
        s.on("/ws/app/oAuth/bindPhone", r -> {
            String phone = r.p("cellNumber");
            if (r.p("uid").isEmpty() || r.p("type").isEmpty()) return J.err("缺少第三方账号");
            if (!st.checkCode(phone, r.p("code"))) return J.msg("02", "验证码错误");
            JsonObject u = st.userByPhone(phone);
            if (u == null) {
                u = newUser(st, phone);
                if (!r.p("nickname").isEmpty()) u.addProperty("showName", r.p("nickname"));
                if (!r.p("image").isEmpty()) u.addProperty("headImg", r.p("image"));
            }
            JsonArray binds = J.arr(u, "oauth");
            binds.add(J.obj("type", r.p("type"), "uid", r.p("uid")));
            u.add("oauth", binds);
            return J.ok(userValue(u), J.obj("token", st.newToken(J.s(u, "userId"))));
        });
    }

    static JsonObject newUser(Store st, String phone) {
        String id = String.valueOf(st.nextId("users"));
        JsonObject u = J.obj("userId", id, "cellNumber", phone, "userName", phone,
                "showName", "用户" + phone.substring(phone.length() - 4), "headImg", "",
                "createTime", J.time(System.currentTimeMillis()));
        st.table("users").add(u);
        return u;
    }

    static JsonObject boundUser(Store st, String type, String uid) {
        for (JsonObject u : st.table("users")) {
            for (JsonObject b : J.list(J.arr(u, "oauth"))) {
                if (J.s(b, "type").equals(type) && J.s(b, "uid").equals(uid)) return u;
            }
        }
        return null;
    }

    /** 登录、资料、绑定等回的用户信息（不含密码） */
    static JsonObject userValue(JsonObject u) {
        return J.obj("userId", J.s(u, "userId"), "cellNumber", J.s(u, "cellNumber"), "showName", J.s(u, "showName"),
                "headImg", J.s(u, "headImg"), "userName", J.s(u, "userName"), "createTime", J.s(u, "createTime"),
                "active", true, "platformType", "android", "roles", new JsonArray());
    }
}
