/*
 * Part of the stand-in backend: plain sign-in. The slide check's picture (the gap of each image id
 * kept in the Store), the SMS code it "sends" once the slide is right (kept in the Store's outbox,
 * which the host reads as the phone's inbox), sign-in with the last code sent to the phone, the
 * user's info and the newcomer coupons.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static server.Envelope.loginExpired;
import static server.Envelope.map;

public class LoginRoutes {

    /** The picture's size and the square piece's side, in pixels. */
    static final int WIDTH = 440;
    static final int HEIGHT = 220;
    static final int PIECE = 64;
    /** A slide within this many percentage points of the gap passes. */
    static final double TOLERANCE = 3;

    private static final Random RANDOM = new Random();

    static void register() {
        StandInServer.route("base-user-gateway/auth/getSlideCode.do", (params, body) -> slideCode());
        StandInServer.route("base-user-gateway/login/sms", (params, body) -> sms(params));
        StandInServer.route("base-user-gateway/login", (params, body) -> login(params));
        StandInServer.route("appgateway/user/queryUserInfo", (params, body) -> userInfo(params));
        StandInServer.route("appgateway/user/receiveNewUserCoupon", (params, body) -> coupons(params));
    }

    // ---- slide check and SMS code ----

    /** A new picture with the gap somewhere random; the images are plain base64 PNGs. */
    private static String slideCode() {
        int gapX = PIECE + RANDOM.nextInt(WIDTH - 3 * PIECE);
        int gapY = 8 + RANDOM.nextInt(HEIGHT - PIECE - 16);
        int[] original = new int[WIDTH * HEIGHT];
        int[] slide = new int[PIECE * HEIGHT];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int colour = scene(x, y);
                int dx = x - gapX;
                int dy = y - gapY;
                if (dx >= 0 && dx < PIECE && dy >= 0 && dy < PIECE) {
                    boolean edge = dx < 2 || dy < 2 || dx >= PIECE - 2 || dy >= PIECE - 2;
                    slide[y * PIECE + dx] = edge ? 0xFFFFFFFF : colour;
                    colour = edge ? 0xFFFFFFFF : 0xFF000000 | (colour >> 1) & 0x7F7F7F;
                }
                original[y * WIDTH + x] = colour;
            }
        }
        String imgId = UUID.randomUUID().toString().replace("-", "");
        Store.putSlideGap(imgId, gapX * 100.0 / WIDTH);
        Base64.Encoder base64 = Base64.getEncoder();
        return Envelope.ok(map("original", base64.encodeToString(png(WIDTH, HEIGHT, original)),
                "slide", base64.encodeToString(png(PIECE, HEIGHT, slide)), "imgId", imgId));
    }

    /** The picture: a gradient with soft diagonal bands, so the gap stands out. */
    private static int scene(int x, int y) {
        int band = (x + y) / 24 % 2 == 0 ? 0 : 20;
        int r = 60 + 110 * x / WIDTH + band;
        int g = 120 + 90 * y / HEIGHT + band;
        int b = 220 - 120 * y / HEIGHT + band;
        return 0xFF000000 | r << 16 | g << 8 | b;
    }

    /** imgCode is the slide in percent of the picture's width; right, a 6-digit code goes to the phone. */
    private static String sms(Map<String, String> params) {
        String phone = params.get("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Envelope.fail("2001", "请输入正确的手机号");
        }
        Double gap = Store.takeSlideGap(params.get("imgId"));
        if (gap == null) {
            return Envelope.fail("2002", "图片验证码已失效，请重新获取");
        }
        double slide;
        try {
            slide = Double.parseDouble(params.get("imgCode"));
        } catch (Exception e) {
            slide = -1;
        }
        if (Math.abs(slide - gap) > TOLERANCE) {
            return Envelope.fail("2003", "验证失败，请重新验证");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Store.sendSms(phone, "【登录验证】验证码 " + code + "，5分钟内有效，请勿告诉他人", code);
        // The app goes on only with a non-empty data part.
        return Envelope.ok(true);
    }

    // ---- sign-in ----

    private static String login(Map<String, String> params) {
        String phone = params.get("mobile");
        String code = params.get("smsCode");
        if (phone == null || code == null || !code.equals(Store.lastSmsCode(phone))) {
            return Envelope.fail("2004", "验证码错误");
        }
        return Envelope.ok(map("token", Store.signIn(phone)));
    }

    private static String userInfo(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        return Envelope.ok(map("userId", user.userId));
    }

    /** The newcomer package: two coupons on the first call for a user, "received" after that. */
    private static String coupons(Map<String, String> params) {
        Store.User user = Store.user(params.get("token"));
        if (user == null) {
            return loginExpired();
        }
        synchronized (Store.class) {
            if (user.newcomerCouponsReceived) {
                return Envelope.ok(map("received", true));
            }
            user.newcomerCouponsReceived = true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        long now = System.currentTimeMillis();
        String start = format.format(new Date(now));
        String end = format.format(new Date(now + 30 * 86400000L));
        String url = "https://h5.app.example/cardCoupon/?isShowHeader=false";
        List<Object> items = new ArrayList<>();
        items.add(map("couponName", "新人专享报告折扣券", "couponSerialNo", "NC" + user.userId + "01", "couponType", "1",
                "couponValue", "8.8", "validityStart", start, "validityEnd", end, "url", url));
        items.add(map("couponName", "新人专享现金券", "couponSerialNo", "NC" + user.userId + "02", "couponType", "2",
                "couponValue", "5", "validityStart", start, "validityEnd", end, "url", url));
        user.couponNum = String.valueOf(items.size());
        return Envelope.ok(map("received", false, "couponItems", items));
    }

    // ---- PNG ----

    /** An RGBA PNG of the ARGB pixels, row by row. */
    static byte[] png(int width, int height, int[] argb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(pixels)) {
                byte[] row = new byte[1 + width * 4];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int c = argb[y * width + x];
                        row[1 + x * 4] = (byte) (c >> 16);
                        row[2 + x * 4] = (byte) (c >> 8);
                        row[3 + x * 4] = (byte) c;
                        row[4 + x * 4] = (byte) (c >>> 24);
                    }
                    deflate.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 6).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        chunk.writeInt(data.length);
        chunk.write(name);
        chunk.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        chunk.writeInt((int) crc.getValue());
    }
}
