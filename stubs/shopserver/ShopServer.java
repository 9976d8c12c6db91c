/*
 * Stand-in of the shop's server, which can't be had here: a small HTTP server on loopback that
 * answers the REST calls of app.rest.ShopApi (rest/v1-1/..., rest/v2/..., api/navigation,
 * api/searchsuggestions) and serves plain shop pages for the app's web view. It holds its own data
 * (ShopData) and state (tokens, customers, favourites, basket) and answers from what each request
 * sends. Each shop instance lives under its own path, http://127.0.0.1:<port>/shop-<id> (the shop's
 * mark that the app looks for in its login links, as in the real shop's addresses); calls to the
 * root pick the instance by the locale they send.
 */
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public final class ShopServer {
    private static final long TOKEN_SECONDS = 3600;

    private final JsonObject data = JsonParser.parseString(ShopData.JSON).getAsJsonObject();
    /** Customers by lower-case e-mail (or "provider:token" for a remote account). */
    private final Map<String, JsonObject> users = new HashMap<>();
    /** Access token to customer key; "" marks a device token. */
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** The device's basket in the shop's web session: product ids. */
    private final List<String> basket = new ArrayList<>();
    private final List<String[]> requests = new ArrayList<>();
    private HttpServer http;
    private String root;

    public ShopServer() {
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(str(user.getAsJsonObject(), "email").toLowerCase(Locale.ROOT), user.getAsJsonObject());
        }
    }

    /** Starts on a free loopback port and returns the base URL, e.g. http://127.0.0.1:40123/ */
    public synchronized String start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        String host = http.getAddress().getAddress().getHostAddress();
        root = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + http.getAddress().getPort();
        return root + "/";
    }

    /** Stops outside the lock, so a request being handled (it takes the lock) can end first. */
    public void stop() {
        HttpServer server;
        synchronized (this) {
            server = http;
            http = null;
        }
        if (server != null) {
            server.stop(0);
        }
    }

    /** The body of the last request whose path ends with pathEnd, or null if none came. */
    public synchronized String lastRequest(String pathEnd) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i)[0].endsWith(pathEnd)) {
                return requests.get(i)[1];
            }
        }
        return null;
    }

    private record Reply(int status, String type, byte[] body) {
        static Reply json(int status, JsonObject body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject in = new JsonObject();
            if (contentType != null && contentType.contains("form-urlencoded")) {
                query.putAll(params(body));
            } else if (body.trim().startsWith("{")) {
                in = JsonParser.parseString(body).getAsJsonObject();
            }
            String[] parts = path.split("/", 3);
            JsonObject instance = parts.length > 1 && parts[1].startsWith("shop-") ? instanceById(parts[1].substring(5)) : null;
            String route = instance == null ? path : "/" + (parts.length > 2 ? parts[2] : "");
            synchronized (this) {
                requests.add(new String[]{path, body});
                if (instance == null) {
                    instance = instanceFor(localeOf(in, query));
                }
                String auth = exchange.getRequestHeaders().getFirst("Authorization");
                if (route.startsWith("/rest/") || route.startsWith("/api/")) {
                    String call = route.startsWith("/api/") ? route.substring(1) : route.replaceFirst("^/rest/[^/]+/", "");
                    reply = api(call, instance, in, query, auth);
                } else {
                    reply = page(route, instance, query);
                }
            }
        } catch (RuntimeException e) {
            reply = error(500, 10101, "Unexpected internal error occurred: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length);
        exchange.getResponseBody().write(reply.body());
        exchange.close();
    }

    private Reply api(String call, JsonObject instance, JsonObject in, Map<String, String> query, String auth) {
        String holder = tokens.get(bearer(auth));
        switch (call) {
            case "Auth/doAuthorization":
                return authorize(in);
            case "Content/getInstanceByLocale":
                return ok(instanceJson(instance, true));
            case "Content/getAppUpdateInformation":
                return appUpdateInformation(in);
            case "Content/privacy":
                return ok(privacy(instance));
            case "Content/getBasketSize": {
                JsonObject count = new JsonObject();
                count.addProperty("count", basket.size());
                return ok(count);
            }
            case "api/navigation":
                return navigation(instance, "true".equals(query.get("parentAsChild")));
            case "api/searchsuggestions":
                return searchSuggestions(instance, query.getOrDefault("q", ""));
            default:
                break;
        }
        if (holder == null) {
            return error(401, 20113, "The access token provided is invalid");
        }
        switch (call) {
            case "Auth/doRegistration":
                return register(in);
            case "Content/getAppData":
                return ok(appData(instance));
            case "Content/getAvailableInstances": {
                JsonArray list = new JsonArray();
                for (JsonElement each : data.getAsJsonArray("instances")) {
                    list.add(instanceJson(each.getAsJsonObject(), false));
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("success", true);
                reply.add("data", list);
                return Reply.json(200, reply);
            }
            case "Content/getInstanceByUrl":
                return instanceByUrl(str(in, "url"));
            case "Content/getCouponCodeValues":
                return couponValues(str(in, "code"));
            case "Content/sendFeedback":
                if (str(in, "feedback").isBlank()) {
                    return fieldError(30201, "feedback", "Parameter 'feedback' is missing");
                }
                // ShopApi reads this reply as a raw ShopResponse, which holds no data
                JsonObject received = new JsonObject();
                received.addProperty("success", true);
                return Reply.json(200, received);
            default:
                break;
        }
        JsonObject user = users.get(holder);
        if (user == null) {
            return error(401, 20104, "Authorization for this request is missing.");
        }
        switch (call) {
            case "User/doLogoutByToken": {
                tokens.values().removeIf(holder::equals);
                refreshTokens.values().removeIf(holder::equals);
                JsonObject done = new JsonObject();
                done.addProperty("loggedOut", true);
                return ok(done);
            }
            case "User/getBasicUserData":
                return ok(basicUserData(user));
            case "Content/bsc/membership":
                return ok(membership(user, instance));
            case "Order/getOrderList":
                return ok(orderList(user, in));
            case "User/getFavs":
                return ok(favourites(user));
            case "User/updateFavs": {
                JsonArray known = new JsonArray();
                for (JsonElement cgid : in.has("cgids") ? in.getAsJsonArray("cgids") : new JsonArray()) {
                    if (category(cgid.getAsString()) != null && !known.contains(cgid)) {
                        known.add(cgid);
                    }
                }
                user.add("favs", known);
                return ok(favourites(user));
            }
            default:
                return error(404, 10101, "Unknown call " + call);
        }
    }

    private Reply authorize(JsonObject in) {
        String grant = str(in, "grant_type");
        switch (grant) {
            case "client_credentials":
                if (str(in, "client_id").isEmpty() || str(in, "client_secret").isEmpty()) {
                    return error(401, 20118, "The client credentials are invalid");
                }
                return ok(issueTokens(""));
            case "password": {
                String name = str(in, "username").toLowerCase(Locale.ROOT);
                if (name.isEmpty() || str(in, "password").isEmpty()) {
                    return error(400, 20124, "Missing parameters, \"username\" and \"password\" required");
                }
                JsonObject user = users.get(name);
                if (user == null || !str(user, "password").equals(str(in, "password"))) {
                    return error(400, 20125, "Invalid username and password combination");
                }
                return ok(issueTokens(name));
            }
            case "refresh_token": {
                String key = refreshTokens.remove(str(in, "refresh_token"));
                if (key == null) {
                    return error(401, 20122, "Invalid refresh token");
                }
                return ok(issueTokens(key));
            }
            case "oAuth": {
                JsonObject account = in.has("remoteAccount") ? in.getAsJsonObject("remoteAccount") : new JsonObject();
                String provider = str(account, "oAuthProviderID");
                String token = str(account, provider.equals("facebook") ? "facebookToken" : "googleIDToken");
                if (provider.isEmpty() || token.isEmpty()) {
                    return error(401, 20126, "Failed login attempt");
                }
                String key = provider + ":" + token;
                users.computeIfAbsent(key, k -> newUser("", provider, "", 1));
                return ok(issueTokens(key));
            }
            default:
                return error(400, 20107, "Grant type '" + grant + "' not supported");
        }
    }

    private JsonObject issueTokens(String key) {
        JsonObject reply = new JsonObject();
        String access = UUID.randomUUID().toString();
        tokens.put(access, key);
        reply.addProperty("access_token", access);
        reply.addProperty("token_type", "Bearer");
        reply.addProperty("expires_in", TOKEN_SECONDS);
        reply.addProperty("scope", "");
        if (!key.isEmpty()) {
            String refresh = UUID.randomUUID().toString();
            refreshTokens.put(refresh, key);
            reply.addProperty("refresh_token", refresh);
            reply.addProperty("saltedHash", sha256(key));
            reply.addProperty("deviceId", sha256(access).substring(0, 16));
        }
        return reply;
    }

    private Reply register(JsonObject in) {
        String email = str(in, "email").trim();
        JsonObject errors = new JsonObject();
        int code = 0;
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            code = addError(errors, code, 30401, "username", "Username has to be a valid email address.");
        } else if (users.containsKey(email.toLowerCase(Locale.ROOT))) {
            code = addError(errors, code, 40301, "username", "Username '" + email + "' already exists.");
        }
        for (String field : new String[]{"salutation", "firstName", "lastName", "password"}) {
            if (str(in, field).isBlank()) {
                code = addError(errors, code, 30201, field, "Parameter '" + field + "' is missing");
            }
        }
        if (in.has("birthday") && Instant.ofEpochMilli(in.get("birthday").getAsLong())
                .isAfter(Instant.now().minus(16 * 365 + 4, ChronoUnit.DAYS))) {
            code = addError(errors, code, 40314, "birthday", "The user is too young to register");
        }
        if (!in.has("termsAccepted") || !in.get("termsAccepted").getAsBoolean()) {
            code = addError(errors, code, 40303, "termsAccepted", "User has to accept Terms and Conditions.");
        }
        if (code != 0) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("code", code);
            reply.add("message", errors);
            return Reply.json(400, reply);
        }
        JsonObject user = newUser(email, str(in, "firstName"), str(in, "lastName"), in.get("salutation").getAsInt());
        user.addProperty("password", str(in, "password"));
        if (in.has("birthday")) {
            user.addProperty("birthday", Instant.ofEpochMilli(in.get("birthday").getAsLong()).toString());
        }
        users.put(email.toLowerCase(Locale.ROOT), user);
        JsonObject reply = issueTokens(email.toLowerCase(Locale.ROOT));
        reply.add("customer", customer(user));
        return ok(reply);
    }

    private static int addError(JsonObject errors, int code, int newCode, String field, String message) {
        JsonObject entry = new JsonObject();
        entry.addProperty("code", newCode);
        entry.addProperty("message", message);
        JsonArray list = new JsonArray();
        list.add(entry);
        errors.add("body." + field, list);
        return code == 0 ? newCode : code;
    }

    private JsonObject newUser(String email, String firstName, String lastName, int salutation) {
        JsonObject user = new JsonObject();
        user.addProperty("email", email);
        user.addProperty("firstName", firstName);
        user.addProperty("lastName", lastName);
        user.addProperty("salutation", salutation);
        user.addProperty("customerId", String.format(Locale.ROOT, "C%06d", 200 + users.size()));
        user.add("favs", new JsonArray());
        user.add("orders", new JsonArray());
        return user;
    }

    private static JsonObject customer(JsonObject user) {
        JsonObject customer = new JsonObject();
        for (String field : new String[]{"customerId", "salutation", "firstName", "lastName", "email", "birthday"}) {
            if (user.has(field)) {
                customer.add(field, user.get(field));
            }
        }
        return customer;
    }

    private static JsonObject basicUserData(JsonObject user) {
        JsonObject club = new JsonObject();
        JsonObject bsc = user.has("bsc") ? user.getAsJsonObject("bsc") : null;
        club.addProperty("active", bsc != null && bsc.get("active").getAsBoolean());
        // a customer without a card gets an end date too (the app reads one for everyone): the day of the request
        club.add("endDate", date(bsc != null ? str(bsc, "endDate") : Instant.now().truncatedTo(ChronoUnit.DAYS).toString()));
        JsonObject attributes = new JsonObject();
        attributes.add("backstageClub", club);
        JsonObject reply = new JsonObject();
        reply.add("user", customer(user));
        reply.add("userAttributes", attributes);
        return reply;
    }

    private static JsonObject membership(JsonObject user, JsonObject instance) {
        JsonObject bsc = user.has("bsc") ? user.getAsJsonObject("bsc") : null;
        boolean member = bsc != null && instance.get("bsc").getAsBoolean() && bsc.get("active").getAsBoolean()
                && Instant.parse(str(bsc, "endDate")).isAfter(Instant.now());
        JsonObject reply = new JsonObject();
        reply.addProperty("bscMemberShip", member);
        return reply;
    }

    private static JsonObject orderList(JsonObject user, JsonObject in) {
        JsonArray orders = user.getAsJsonArray("orders");
        int page = Math.max(1, parseInt(str(in, "page"), 1));
        int size = Math.max(1, parseInt(str(in, "pageSize"), 20));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) {
            slice.add(orders.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("orders", slice);
        reply.addProperty("page", page);
        reply.addProperty("pageSize", size);
        reply.addProperty("total", orders.size());
        return reply;
    }

    private static JsonObject favourites(JsonObject user) {
        JsonObject reply = new JsonObject();
        reply.add("cgids", user.getAsJsonArray("favs"));
        return reply;
    }

    private Reply couponValues(String code) {
        JsonObject coupons = data.getAsJsonObject("coupons");
        String key = code.trim().toUpperCase(Locale.ROOT);
        if (!coupons.has(key)) {
            return error(404, 404, "Coupon code '" + code + "' not found");
        }
        JsonObject coupon = coupons.getAsJsonObject(key);
        if (Instant.parse(str(coupon, "validUntil")).isBefore(Instant.now())) {
            return error(410, 410, "Coupon code '" + code + "' has expired");
        }
        JsonObject reply = coupon.deepCopy();
        reply.addProperty("code", key);
        return ok(reply);
    }

    private Reply appUpdateInformation(JsonObject in) {
        String version = str(in, "app_version");
        JsonObject reply = new JsonObject();
        reply.addProperty("latestVersion", str(data, "latestAppVersion"));
        reply.addProperty("updateAvailable", compareVersions(version, str(data, "latestAppVersion")) < 0);
        reply.addProperty("updateRequired", compareVersions(version, str(data, "minimumAppVersion")) < 0);
        reply.add("features", data.getAsJsonArray("appUpdateFeatures"));
        return ok(reply);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = parseInt(i < x.length ? x[i] : "0", 0) - parseInt(i < y.length ? y[i] : "0", 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    // --- instances, translations and texts ---

    private JsonObject instanceById(String id) {
        for (JsonElement each : data.getAsJsonArray("instances")) {
            if (str(each.getAsJsonObject(), "id").equals(id)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    /** The instance of the exact locale, else of the same language, else the first one. */
    private JsonObject instanceFor(String locale) {
        JsonArray instances = data.getAsJsonArray("instances");
        for (int exact = 1; exact >= 0; exact--) {
            for (JsonElement each : instances) {
                String own = str(each.getAsJsonObject(), "locale");
                if (locale != null && (exact == 1 ? own.equals(locale) : own.regionMatches(true, 0, locale, 0, 2))) {
                    return each.getAsJsonObject();
                }
            }
        }
        return instances.get(0).getAsJsonObject();
    }

    private static String localeOf(JsonObject in, Map<String, String> query) {
        for (String name : new String[]{"locale", "lang"}) {
            if (in.has(name) && in.get(name).isJsonPrimitive()) {
                return in.get(name).getAsString();
            }
        }
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().matches("[a-z]{2}([_-][A-Za-z]{2})?")) {
                return entry.getValue().getAsString();
            }
        }
        return query.get("lang");
    }

    private String base(JsonObject instance) {
        return root + "/shop-" + str(instance, "id");
    }

    private JsonObject instanceJson(JsonObject instance, boolean full) {
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"locale", "name", "shopTitle", "group", "distchannel"}) {
            reply.addProperty(field, str(instance, field));
        }
        reply.addProperty("shopUrl", base(instance));
        reply.addProperty("secureUrl", base(instance));
        reply.add("bsc", instance.get("bsc"));
        if (full) {
            reply.add("retourePortal", instance.get("retourePortal"));
            reply.addProperty("retoureUrl", base(instance) + "/returns/");
        }
        return reply;
    }

    private Reply instanceByUrl(String url) {
        for (JsonElement each : data.getAsJsonArray("instances")) {
            String base = base(each.getAsJsonObject());
            if (url.equals(base) || url.startsWith(base + "/") || url.startsWith(base + "?")) {
                return ok(instanceJson(each.getAsJsonObject(), true));
            }
        }
        return error(404, 404, "No shop instance for " + url);
    }

    private JsonObject translations(JsonObject instance) {
        JsonObject texts = new JsonObject();
        data.getAsJsonObject("links").entrySet().forEach(e -> texts.addProperty(e.getKey(), base(instance) + e.getValue().getAsString()));
        data.getAsJsonObject("translations").getAsJsonObject(str(instance, "locale")).entrySet()
                .forEach(e -> texts.add(e.getKey(), e.getValue()));
        return texts;
    }

    private JsonObject appData(JsonObject instance) {
        JsonObject locales = new JsonObject();
        locales.addProperty("version", 1);
        locales.add(str(instance, "locale") + "_APP", translations(instance));
        JsonObject inner = new JsonObject();
        inner.add("locales", locales);
        JsonObject translations = new JsonObject();
        translations.add("translations", inner);

        JsonObject imageFiles = new JsonObject();
        imageFiles.addProperty("logo", "logo-" + str(instance, "id") + ".png");
        JsonObject configs = new JsonObject();
        configs.addProperty("imagePathSsl", base(instance) + "/images/");
        configs.add("imageFiles", imageFiles);
        JsonObject baseConfig = new JsonObject();
        baseConfig.add("configs", configs);

        JsonObject version = new JsonObject();
        version.addProperty("currentVersion", str(data, "latestAppVersion"));
        version.addProperty("minimumVersion", str(data, "minimumAppVersion"));

        JsonObject accountItems = new JsonObject();
        accountItems.add("accountSections", JsonParser.parseString(
                data.getAsJsonArray("accountSections").toString().replace("{base}", base(instance))));

        JsonObject reply = new JsonObject();
        reply.add("version", version);
        reply.add("baseConfig", baseConfig);
        reply.add("accountItems", accountItems);
        reply.add("translations", translations);
        return reply;
    }

    private JsonObject privacy(JsonObject instance) {
        JsonObject texts = data.getAsJsonObject("privacy").getAsJsonObject(str(instance, "locale"));
        JsonObject reply = texts.deepCopy();
        JsonArray items = new JsonArray();
        String[] keys = {"required", "analytics", "marketing"};
        for (int i = 0; i < keys.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("key", keys[i]);
            item.addProperty("title", texts.getAsJsonArray("items").get(i).getAsString());
            item.addProperty("selected", i < 2);
            items.add(item);
        }
        JsonArray links = new JsonArray();
        String[] paths = {"/cookie-policy/", "/privacy/"};
        for (int i = 0; i < paths.length; i++) {
            JsonObject link = new JsonObject();
            link.addProperty("title", texts.getAsJsonArray("links").get(i).getAsString());
            link.addProperty("url", base(instance) + paths[i]);
            links.add(link);
        }
        reply.add("items", items);
        reply.add("links", links);
        reply.addProperty("disallowedCookiesKey", "disallowedCookies");
        return reply;
    }

    // --- catalogue: categories, products, suggestions ---

    private JsonObject category(String cgid) {
        for (JsonElement top : data.getAsJsonArray("categories")) {
            if (str(top.getAsJsonObject(), "cgid").equals(cgid)) {
                return top.getAsJsonObject();
            }
            for (JsonElement child : top.getAsJsonObject().getAsJsonArray("children")) {
                if (str(child.getAsJsonObject(), "cgid").equals(cgid)) {
                    return child.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject navigationNode(JsonObject instance, JsonObject category, boolean tab, boolean parentAsChild) {
        JsonObject node = new JsonObject();
        node.addProperty("cgid", str(category, "cgid"));
        node.addProperty("name", str(category, "name"));
        node.addProperty("url", base(instance) + "/c/" + str(category, "cgid") + "/");
        node.addProperty("isTabItem", tab);
        node.addProperty("thumbnail", base(instance) + "/images/" + str(category, "cgid") + ".png");
        JsonArray children = new JsonArray();
        if (category.has("children")) {
            if (parentAsChild) {
                JsonObject self = category.deepCopy();
                self.remove("children");
                children.add(navigationNode(instance, self, false, false));
            }
            for (JsonElement child : category.getAsJsonArray("children")) {
                children.add(navigationNode(instance, child.getAsJsonObject(), false, parentAsChild));
            }
        }
        node.add("children", children);
        return node;
    }

    private Reply navigation(JsonObject instance, boolean parentAsChild) {
        JsonArray items = new JsonArray();
        for (JsonElement top : data.getAsJsonArray("categories")) {
            items.add(navigationNode(instance, top.getAsJsonObject(), !top.getAsJsonObject().has("tab"), parentAsChild));
        }
        JsonObject holder = new JsonObject();
        holder.add("items", items);
        return result(holder);
    }

    private Reply searchSuggestions(JsonObject instance, String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        JsonArray products = new JsonArray();
        JsonArray terms = new JsonArray();
        JsonArray brands = new JsonArray();
        JsonArray phrases = new JsonArray();
        Set<String> brandNames = new LinkedHashSet<>();
        for (JsonElement each : q.isEmpty() ? new JsonArray() : data.getAsJsonArray("products")) {
            JsonObject product = each.getAsJsonObject();
            String name = str(product, "name");
            if (name.toLowerCase(Locale.ROOT).contains(q) || str(product, "brand").toLowerCase(Locale.ROOT).contains(q)) {
                JsonObject prices = new JsonObject();
                prices.add("standard", product.get("price"));
                prices.add("sale", product.get("sale"));
                prices.addProperty("range", false);
                JsonObject item = new JsonObject();
                item.addProperty("id", str(product, "id"));
                item.addProperty("name", name);
                item.addProperty("url", base(instance) + "/p/" + str(product, "id") + ".html");
                item.addProperty("imageUrl", base(instance) + "/images/" + str(product, "id") + ".png");
                item.add("prices", prices);
                products.add(item);
                phrases.add(urlItem(name, searchUrl(instance, name)));
            }
            if (str(product, "brand").toLowerCase(Locale.ROOT).contains(q)) {
                brandNames.add(str(product, "brand"));
            }
        }
        brandNames.forEach(brand -> brands.add(urlItem(brand, searchUrl(instance, brand))));
        for (JsonElement top : q.isEmpty() ? new JsonArray() : data.getAsJsonArray("categories")) {
            for (JsonElement child : top.getAsJsonObject().getAsJsonArray("children")) {
                String name = str(child.getAsJsonObject(), "name");
                if (name.toLowerCase(Locale.ROOT).contains(q)) {
                    terms.add(urlItem(name, base(instance) + "/c/" + str(child.getAsJsonObject(), "cgid") + "/"));
                }
            }
        }
        JsonArray items = new JsonArray();
        String[] names = {"products", "productTerms", "brandBandEntertainmentSuggestions", "phrasesTerms"};
        JsonArray[] lists = {products, terms, brands, phrases};
        for (int i = 0; i < names.length; i++) {
            JsonObject item = new JsonObject();
            item.add(names[i], lists[i]);
            items.add(item);
        }
        JsonObject suggestion = new JsonObject();
        suggestion.addProperty("locale", str(instance, "locale"));
        suggestion.addProperty("currency", str(instance, "currency"));
        suggestion.add("items", items);
        return result(suggestion);
    }

    private static JsonObject urlItem(String value, String url) {
        JsonObject item = new JsonObject();
        item.addProperty("value", value);
        item.addProperty("url", url);
        return item;
    }

    private String searchUrl(JsonObject instance, String query) {
        return base(instance) + "/search?q=" + URLEncoder.encode(query, StandardCharsets.UTF_8);
    }

    // --- shop pages for the web view ---

    private Reply page(String route, JsonObject instance, Map<String, String> query) {
        String base = base(instance);
        StringBuilder html = new StringBuilder();
        String title;
        if (route.startsWith("/images/")) {
            return image(route.hashCode());
        } else if (route.equals("/")) {
            title = str(instance, "name");
            for (JsonElement top : data.getAsJsonArray("categories")) {
                html.append(link(base + "/c/" + str(top.getAsJsonObject(), "cgid") + "/", str(top.getAsJsonObject(), "name")));
            }
        } else if (route.startsWith("/c/") && category(route.split("/")[2]) != null) {
            title = str(category(route.split("/")[2]), "name");
            String cgid = route.split("/")[2];
            for (JsonElement each : data.getAsJsonArray("products")) {
                if (str(each.getAsJsonObject(), "cgid").startsWith(cgid)) {
                    html.append(productLink(base, each.getAsJsonObject()));
                }
            }
        } else if (route.startsWith("/p/") && product(route.substring(3).replace(".html", "")) != null) {
            JsonObject product = product(route.substring(3).replace(".html", ""));
            title = str(product, "name");
            html.append("<p>").append(str(product, "brand")).append(" &middot; ").append(str(product, "price"))
                    .append("</p>").append(link(base + "/cart/add?pid=" + str(product, "id"), "Add to cart"));
        } else if (route.startsWith("/cart")) {
            if (route.startsWith("/cart/add") && product(query.getOrDefault("pid", "")) != null) {
                basket.add(query.get("pid"));
            } else if (route.startsWith("/cart/remove")) {
                basket.remove(query.getOrDefault("pid", ""));
            }
            title = "Cart (" + basket.size() + ")";
            basket.forEach(id -> html.append(productLink(base, product(id))).append(link(base + "/cart/remove?pid=" + id, "Remove")));
        } else if (route.startsWith("/search")) {
            String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            // a UPC-A code is the EAN-13 code without its leading 0
            String code = ("UPC".equals(query.get("prefn1")) ? "0" : "") + query.getOrDefault("prefv1", "");
            JsonObject barcodes = data.getAsJsonObject("barcodes");
            title = "Search: " + (q.isEmpty() ? code : q);
            for (JsonElement each : data.getAsJsonArray("products")) {
                JsonObject product = each.getAsJsonObject();
                boolean byCode = barcodes.has(code) && barcodes.get(code).getAsString().equals(str(product, "id"));
                if (byCode || !q.isEmpty() && (str(product, "name") + " " + str(product, "brand")).toLowerCase(Locale.ROOT).contains(q)) {
                    html.append(productLink(base, product));
                }
            }
        } else if (route.startsWith("/returns")) {
            String number = query.getOrDefault("dwfrm_returnsearch_ordernumber", "");
            JsonObject order = order(number, query.getOrDefault("dwfrm_returnsearch_postcode", ""));
            title = order == null ? "Returns" : "Return for order " + number;
            html.append(order == null ? "<form method=\"post\"><input name=\"dwfrm_returnsearch_ordernumber\">"
                    + "<input name=\"dwfrm_returnsearch_postcode\"><button>Find order</button></form>"
                    : "<p>" + order.get("articleCount") + " article(s), " + str(order, "orderSum") + "</p>");
        } else if (route.startsWith("/login")) {
            title = "Login";
            html.append("<form method=\"post\"><input name=\"username\"><input name=\"password\" type=\"password\"><button>Login</button></form>");
        } else {
            title = route;
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + html + link(base + "/", str(instance, "name")) + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject product(String id) {
        for (JsonElement each : data.getAsJsonArray("products")) {
            if (str(each.getAsJsonObject(), "id").equals(id)) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject order(String referenceNumber, String zipCode) {
        for (JsonObject user : users.values()) {
            for (JsonElement each : user.getAsJsonArray("orders")) {
                JsonObject order = each.getAsJsonObject();
                if (str(order, "referenceNumber").equals(referenceNumber)
                        && str(order.getAsJsonObject("deliveryAddress"), "zipCode").equals(zipCode)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static String productLink(String base, JsonObject product) {
        return link(base + "/p/" + str(product, "id") + ".html", str(product, "name"));
    }

    private static String link(String url, String text) {
        return "<p><a href=\"" + escape(url) + "\">" + escape(text) + "</a></p>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A plain placeholder image, one solid colour per path. */
    private static Reply image(int seed) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((seed & 0xff) / 255f, 0.6f, 0.8f));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", png.toByteArray());
    }

    // --- envelopes and small helpers ---

    private static Reply ok(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("data", data);
        return Reply.json(200, reply);
    }

    /** The {status, result} envelope of the api/ controllers. */
    private static Reply result(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 200);
        reply.add("result", result);
        return Reply.json(200, reply);
    }

    private static Reply error(int status, int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return Reply.json(status, reply);
    }

    private static Reply fieldError(int code, String field, String message) {
        JsonObject errors = new JsonObject();
        addError(errors, 0, code, field, message);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("code", code);
        reply.add("message", errors);
        return Reply.json(400, reply);
    }

    private static JsonObject date(String iso) {
        JsonObject date = new JsonObject();
        date.addProperty("date", iso);
        return date;
    }

    private static String bearer(String header) {
        String value = header == null ? "" : header.trim();
        return value.regionMatches(true, 0, "Bearer ", 0, 7) ? value.substring(7).trim() : value;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
