// Stand-in for the app's server, the web service under AppConfig.baseUrl, which is not available.
// Tests start it in-process on a free port (new AppServer(0)) and store its url as the preference
// server_url; main() starts it alone. It keeps everything in memory and answers every call the app
// makes from what was sent and what it stored before. Replies are JSON with resultCode; a call for
// an unknown member or with a message it cannot read gets 0, an unknown path gets 404.
//
// Rules:
// - Messages (xmlMessage) are read with the cipher of security.SecureSession: AES-256 in CBC mode
//   with PKCS5 padding, the UTF-8 bytes of the 32-character key, a 16-byte IV in front, Base64.
//   /login and /register send their key as secureKey; the member keeps the latest key, which
//   /change/password is read with, and the subState of /point/use becomes the new one.
// - /register adds the member of the message: resultCode 1, -1 when the email is taken, 0 when the
//   message cannot be read or lacks email, password or nickname. A new member has memberType "N"
//   (normal; the app keeps types B, F and J off the server, and none is given here) and no paid
//   term: the expiry date is the moment of registration (yyyyMMddHHmmss).
// - /login: resultCode 1 when the password matches, else 0. Both reply email, nickname,
//   memberType and expiryDate.
// - /key: a new password is mailed to a known member: it becomes the password and is kept in
//   mailbox (email -> password). 0 for an unknown email.
// - Points: a member earns 1 point when another member names them as referrer (/referrer/add) and
//   loses it again when that member removes the referrer (/referrer/remove). /point/use spends the
//   amount in resultMessage, -2 when fewer points are left. /point/list replies referrer ("" when
//   none), totalPointValue (earned less spent) and list[], the members who named this one, each
//   {depthMemberEmail, depthNickname, pointValue, totalPointValue (earned up to it), inputDate}.
//   /referrer/add: 0 when the named member is unknown, -1 for oneself or a second referrer.
// - /upload: message is Base64 of the data XML; every Casino, SicboTable, BelsatorTableGame and
//   BelsatorTableNumber in it is kept in uploads (per member email) and replied as seq -> 1 in the
//   maps casinos, tables, tableGames and tableNumbers.
// - /generate2: resultMessage is one entry per round, oldest first, comma-joined: the size letter
//   (B, S, T) then the parity letter (O, E, T), e.g. "BO,SE,TT"; name is not used. For big/small and
//   for odd/even alike: bet on the side that came last (a triple is no side, and loses the bet);
//   the stake is 2^step units; a win gives +stake and step 0, a loss -stake and step + 1, at most 8.
//   Reply: resultCode (0 when no side came yet), count (the rounds read), and bigSmall and oddEven,
//   each seven strings: [0] the step for the next bet, [1] the units won (+) or lost (-) in the
//   last round, [2] the same over all rounds, then comma lists with an entry before the first
//   round and one after each round: [3] the step plus one, [4] the index plus one, [5] the index
//   (bets won less bets lost); [6] the next bet, the bet after it wins, the bet after it loses,
//   e.g. "B,B,S".
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppServer implements HttpHandler {

    public static class Member {
        public String email, password, nickname, pushKey, key, referrer, referrerDate;
        public String memberType = "N";
        public String expiryDate = now();
        public double spent;
        /** The members who named this one as referrer, in the order they did. */
        public final List<Member> referred = new ArrayList<>();
    }

    static final Pattern TAG = Pattern.compile("<(/?)([A-Za-z][\\w.]*)\\s*>");
    static final Pattern RECORD = Pattern.compile("<com\\.galnerex\\.casino\\.pojo\\."
            + "(Casino|SicboTable|BelsatorTableGame|BelsatorTableNumber)>(.*?)</com\\.galnerex\\.casino\\.pojo\\.\\1>",
            Pattern.DOTALL);
    /** Record class, its seq element, its map in the /upload reply. */
    static final String[][] KINDS = {{"Casino", "casinoSeq", "casinos"}, {"SicboTable", "tableSeq", "tables"},
            {"BelsatorTableGame", "tableGameSeq", "tableGames"}, {"BelsatorTableNumber", "tableNumberSeq", "tableNumbers"}};

    public final HttpServer http;
    public final String url;
    public final Map<String, Member> members = new HashMap<>();
    public final Map<String, String> mailbox = new HashMap<>();
    public final Map<String, List<Map<String, String>>> uploads = new HashMap<>();

    public AppServer(int port) throws IOException {
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.http.createContext("/", this);
        this.http.start();
        this.url = "http://127.0.0.1:" + this.http.getAddress().getPort();
    }

    public void stop() {
        this.http.stop(0);
    }

    /** Starts the server on the port given (a free one without) and prints the address for server_url. */
    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server_url=" + server.url);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), params);
        } catch (Exception e) {
            reply = new JSONObject(Map.of("resultCode", 0));
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    JSONObject answer(String path, Map<String, String> p) throws Exception {
        Member member = this.members.get(p.get("email"));
        switch (path) {
            case "/register": {
                Map<String, String> xml = leaves(decrypt(p.get("xmlMessage"), p.get("secureKey")));
                Member added = new Member();
                added.email = field(xml, "email");
                added.password = field(xml, "password");
                added.nickname = field(xml, "nickname");
                if (empty(added.email) || empty(added.password) || empty(added.nickname)) {
                    return result(0);
                }
                if (this.members.containsKey(added.email)) {
                    return result(-1);
                }
                this.members.put(added.email, added);
                return signIn(added, p.get("secureKey"), field(xml, "pushKey"));
            }
            case "/login": {
                Map<String, String> xml = leaves(decrypt(p.get("xmlMessage"), p.get("secureKey")));
                Member known = this.members.get(field(xml, "email"));
                if (known == null || !known.password.equals(field(xml, "password"))) {
                    return result(0);
                }
                return signIn(known, p.get("secureKey"), field(xml, "pushKey"));
            }
            case "/key": {
                if (member == null) {
                    return result(0);
                }
                member.password = UUID.randomUUID().toString().substring(0, 8);
                this.mailbox.put(member.email, member.password);
                return result(1);
            }
            case "/change/password": {
                Map<String, String> xml = leaves(decrypt(p.get("xmlMessage"), member.key));
                if (!member.email.equals(field(xml, "email")) || empty(field(xml, "password"))) {
                    return result(0);
                }
                member.password = field(xml, "password");
                return result(1);
            }
            case "/point/list": {
                JSONArray list = new JSONArray();
                double earned = 0;
                for (Member named : member.referred) {
                    earned += 1;
                    list.put(new JSONObject().put("depthMemberEmail", named.email).put("depthNickname", named.nickname)
                            .put("pointValue", 1).put("totalPointValue", earned).put("inputDate", named.referrerDate));
                }
                return result(1).put("referrer", member.referrer == null ? "" : member.referrer)
                        .put("totalPointValue", earned - member.spent).put("list", list);
            }
            case "/referrer/add": {
                Member named = this.members.get(p.get("name"));
                if (member == null || named == null) {
                    return result(0);
                }
                if (named == member || member.referrer != null) {
                    return result(-1);
                }
                member.referrer = named.email;
                member.referrerDate = now();
                named.referred.add(member);
                return result(1);
            }
            case "/referrer/remove": {
                if (member.referrer == null) {
                    return result(0);
                }
                this.members.get(member.referrer).referred.remove(member);
                member.referrer = null;
                return result(1);
            }
            case "/point/use": {
                member.key = p.get("subState");
                double amount = Double.parseDouble(p.get("resultMessage"));
                if (amount > member.referred.size() - member.spent) {
                    return result(-2);
                }
                member.spent += amount;
                return result(1);
            }
            case "/upload":
                return upload(new String(Base64.getMimeDecoder().decode(p.get("message")), StandardCharsets.UTF_8));
            case "/generate2": {
                List<String> sizes = new ArrayList<>();
                List<String> parities = new ArrayList<>();
                for (String round : p.get("resultMessage").split(",")) {
                    String letters = round.trim() + "  ";
                    sizes.add(letters.substring(0, 1));
                    parities.add(letters.substring(1, 2));
                }
                JSONArray bigSmall = martin(sizes, "B", "S");
                JSONArray oddEven = martin(parities, "O", "E");
                if (bigSmall == null || oddEven == null) {
                    return result(0);
                }
                return result(1).put("count", sizes.size()).put("bigSmall", bigSmall).put("oddEven", oddEven);
            }
            default:
                return null;
        }
    }

    JSONObject signIn(Member member, String key, String pushKey) throws Exception {
        member.key = key;
        member.pushKey = pushKey;
        return result(1).put("email", member.email).put("nickname", member.nickname)
                .put("memberType", member.memberType).put("expiryDate", member.expiryDate);
    }

    JSONObject upload(String xml) throws Exception {
        String email = field(leaves(xml), "email");
        if (empty(email)) {
            return result(0);
        }
        List<Map<String, String>> rows = this.uploads.computeIfAbsent(email, k -> new ArrayList<>());
        JSONObject reply = result(1);
        for (String[] kind : KINDS) {
            reply.put(kind[2], new JSONObject());
        }
        Matcher record = RECORD.matcher(xml);
        while (record.find()) {
            Map<String, String> row = leaves(record.group(2));
            row.put("kind", record.group(1));
            rows.add(row);
            for (String[] kind : KINDS) {
                if (kind[0].equals(record.group(1))) {
                    reply.getJSONObject(kind[2]).put(row.get(kind[1]), 1);
                }
            }
        }
        return reply;
    }

    /** The /generate2 rule at the top of this file for one pair of sides; null when neither came. */
    static JSONArray martin(List<String> results, String one, String other) {
        String bet = null;
        int step = 0;
        int index = 0;
        double value = 0;
        double total = 0;
        StringBuilder steps = new StringBuilder("1");
        StringBuilder indexHistory = new StringBuilder("1");
        StringBuilder indexes = new StringBuilder("0");
        for (String result : results) {
            value = 0;
            if (bet != null) {
                boolean won = result.equals(bet);
                value = won ? 1 << step : -(1 << step);
                total += value;
                index += won ? 1 : -1;
                step = won ? 0 : Math.min(step + 1, 8);
            }
            if (result.equals(one) || result.equals(other)) {
                bet = result;
            }
            steps.append(',').append(step + 1);
            indexHistory.append(',').append(index + 1);
            indexes.append(',').append(index);
        }
        if (bet == null) {
            return null;
        }
        return new JSONArray().put(String.valueOf(step)).put(String.valueOf(value)).put(String.valueOf(total))
                .put(steps.toString()).put(indexHistory.toString()).put(indexes.toString())
                .put(bet + "," + bet + "," + (bet.equals(one) ? other : one));
    }

    static String decrypt(String message, String key) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(message);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(data, 0, 16));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    /** The leaf elements of a hand-built XML text, path to text, the first of each path; nothing is checked. */
    static Map<String, String> leaves(String xml) {
        Map<String, String> leaves = new LinkedHashMap<>();
        List<String> path = new ArrayList<>();
        int textStart = 0;
        boolean leaf = false;
        Matcher tag = TAG.matcher(xml);
        while (tag.find()) {
            if (tag.group(1).isEmpty()) {
                path.add(tag.group(2));
                textStart = tag.end();
                leaf = true;
            } else if (!path.isEmpty()) {
                if (leaf) {
                    leaves.putIfAbsent(String.join("/", path), xml.substring(textStart, tag.start()).trim()
                            .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                            .replace("&#39;", "'").replace("&amp;", "&"));
                }
                path.remove(path.size() - 1);
                leaf = false;
            }
        }
        return leaves;
    }

    /** The first leaf named name, at any depth. */
    static String field(Map<String, String> leaves, String name) {
        for (Map.Entry<String, String> leaf : leaves.entrySet()) {
            if (leaf.getKey().equals(name) || leaf.getKey().endsWith("/" + name)) {
                return leaf.getValue();
            }
        }
        return null;
    }

    static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }

    static JSONObject result(int resultCode) throws Exception {
        return new JSONObject().put("resultCode", resultCode);
    }

    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
