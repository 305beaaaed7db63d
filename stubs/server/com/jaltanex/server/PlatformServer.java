// Stand-in for the game platform's HTTP server (sdk host, fall-back statistics IP), used by the tests and the start.
package com.jaltanex.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

public class PlatformServer implements HttpHandler
{
	private static final File UPDATE_DIR = new File("stubs/server/update");
	private static PlatformServer instance;

	private List<String> startCodes;
	private final Set<String> authCodes = new HashSet<String>();
	private final Set<String> refused = new HashSet<String>();
	private final Map<String, Map<String, String>> accounts = new HashMap<String, Map<String, String>>();
	private final Map<String, List<Map<String, String>>> ordersByUser = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, Map<String, String>> orders = new HashMap<String, Map<String, String>>();
	private final Map<String, List<Map<String, String>>> feedback = new HashMap<String, List<Map<String, String>>>();
	private final Map<String, List<Map<String, String>>> requests = new HashMap<String, List<Map<String, String>>>();
	private int orderSeq;

	public static synchronized PlatformServer start(int port, String... authCodes)
	{
		if (instance == null) {
			try {
				PlatformServer s = new PlatformServer();
				s.startCodes = Arrays.asList(authCodes);
				s.reset();
				HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
				http.createContext("/", s);
				http.start();
				instance = s;
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public synchronized void reset()
	{
		accounts.clear();
		ordersByUser.clear();
		orders.clear();
		feedback.clear();
		requests.clear();
		refused.clear();
		authCodes.clear();
		authCodes.addAll(startCodes);
	}

	public synchronized void refuse(String... hosts)
	{
		refused.clear();
		refused.addAll(Arrays.asList(hosts));
	}

	public synchronized List<Map<String, String>> requests(String action)
	{
		List<Map<String, String>> copy = new ArrayList<Map<String, String>>();
		for (Map<String, String> p : list(requests, action)) {
			copy.add(new HashMap<String, String>(p));
		}
		return copy;
	}

	public synchronized void charge(String orderId, String amount)
	{
		Map<String, String> order = orders.get(orderId);
		order.put("payStatus", "1");
		order.put("amount", amount);
		order.put("chargeDate", now());
		order.put("message", "支付成功");
	}

	public synchronized void reply(String passportName, String reply)
	{
		List<Map<String, String>> mine = list(feedback, passportName);
		if (!mine.isEmpty()) {
			mine.get(mine.size() - 1).put("reply", reply);
		}
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException
	{
		try {
			URI uri = ex.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
			if (refused.contains(host)) {
				send(ex, 503, "text/plain", new byte[0]);
				return;
			}
			Map<String, String> p = parse(uri.getRawQuery());
			Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
			p.putAll(parse(body.hasNext() ? body.next() : ""));
			String path = uri.getPath(), last = path.substring(path.lastIndexOf('/') + 1);
			String action = path.contains("/client/update/") ? "update" : last;
			p.put("host", host);
			list(requests, action).add(p);
			File file = new File(UPDATE_DIR, last);
			Object data = answer(action, p);
			if (action.equals("update") && file.isFile()) {
				send(ex, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
			} else if (data == null) {
				send(ex, 404, "text/plain", new byte[0]);
			} else {
				Object out = data instanceof String ? map("state", "ERROR", "message", data) : map("state", "OK", "data", data);
				send(ex, 200, "application/json; charset=utf-8", json(out).getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", new byte[0]);
		} finally {
			ex.close();
		}
	}

	// a Map is the data of an OK answer, a String the message of a refusal, null an unknown action
	private Object answer(String action, Map<String, String> p) throws Exception
	{
		String name = str(p.get("passportName"));
		Map<String, String> account = accounts.get(name);
		if (action.equals("logger")) {
			return map();
		} else if (action.equals("login")) {
			if ("15".equals(p.get("passportType")) && !name.isEmpty()) {
				if (account == null) {
					account = map("regTime", now());
					accounts.put(name, account);
				}
			} else if (account == null || !str(p.get("password")).equals(account.get("password"))) {
				return "账号或密码错误";
			}
			return map("tokenId", token(), "uid", name, "securityLevel", account.containsKey("mobile") ? "1" : "0",
					"userRegTime", account.get("regTime"));
		} else if (action.equals("register")) {
			String password = str(p.get("password"));
			if (name.isEmpty() || password.isEmpty()) {
				return "账号或密码不能为空";
			}
			if (account != null) {
				return "账号已存在";
			}
			accounts.put(name, map("password", password, "regTime", now()));
			return map("passportName", name, "password", password);
		} else if (action.equals("modifyPassword")) {
			if (account == null || !str(p.get("oldPassword")).equals(account.get("password"))) {
				return "原密码错误";
			}
			account.put("password", str(p.get("password")));
			return map();
		} else if (action.equals("bindMobile")) {
			if (account == null || !str(p.get("password")).equals(account.get("password"))) {
				return "密码错误";
			}
			if (!str(p.get("mobile")).matches("\\d{11}")) {
				return "手机号码格式错误";
			}
			account.put("mobile", p.get("mobile"));
			return map();
		} else if (action.equals("getBackPassword")) {
			if (account == null) {
				return "账号不存在";
			}
			account.put("email", str(p.get("email")));
			return map();
		} else if (action.equals("verifyAuthCode")) {
			return authCodes.remove(str(p.get("authCode"))) ? map("tokenId", token()) : "认证码无效";
		} else if (action.equals("checkVersion")) {
			if (str(p.get("resVersion")).isEmpty()) {
				return "资源版本号不能为空";
			}
			List<Object> files = new ArrayList<Object>();
			String[] names = UPDATE_DIR.list();
			Arrays.sort(names);
			for (String f : names) {
				files.add(map("fileName", f, "MD5", md5(new File(UPDATE_DIR, f)),
						"resUrl", "http://sdk.platform.example/sdkbus/client/update/" + f));
			}
			return map("version", "1.0", "resUrl", files);
		} else if (action.equals("order")) {
			String user = str(p.get("userName"));
			if (user.isEmpty()) {
				return "用户未登录";
			}
			String id = now().replaceAll("\\D", "") + String.format("%04d", ++orderSeq);
			Map<String, String> order = map("amount", "0", "chargeDate", "", "gameName", str(p.get("appId")),
					"createDate", now(), "message", "未支付", "cardNo", "", "chargeType", str(p.get("cardType")),
					"orderId", id, "payStatus", "0");
			orders.put(id, order);
			list(ordersByUser, user).add(order);
			return map("orderId", id);
		} else if (action.equals("charge")) {
			String status = str(p.get("status"));
			List<Object> records = new ArrayList<Object>();
			for (Map<String, String> order : list(ordersByUser, name)) {
				boolean paid = "1".equals(order.get("payStatus"));
				if (status.equals("1") ? paid : status.equals("2") ? !paid : true) {
					records.add(order);
				}
			}
			records = page(records, p.get("pageNo"));
			if (records.isEmpty()) {
				return "没有支付记录";
			}
			return map("records", records);
		} else if (action.equals("feedback") || action.equals("orderFeedback")) {
			if (action.equals("feedback") && str(p.get("content")).isEmpty()) {
				return "内容不能为空";
			}
			if (action.equals("orderFeedback") && !orders.containsKey(str(p.get("orderId")))) {
				return "订单不存在";
			}
			list(feedback, name).add(map("content", str(p.get("content")), "time", now(), "reply", ""));
			return map();
		} else if (action.equals("myFeedback")) {
			return map("list", page(new ArrayList<Object>(list(feedback, name)), p.get("pageNo")));
		}
		return null;
	}

	private static List<Object> page(List<Object> all, String pageNo)
	{
		int from = (Math.max(1, Integer.parseInt(pageNo == null || pageNo.isEmpty() ? "1" : pageNo)) - 1) * 10;
		return new ArrayList<Object>(all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())));
	}

	private static <T> List<T> list(Map<String, List<T>> m, String key)
	{
		if (!m.containsKey(key)) {
			m.put(key, new ArrayList<T>());
		}
		return m.get(key);
	}

	@SuppressWarnings("unchecked")
	private static <V> Map<String, V> map(Object... kv)
	{
		Map<String, V> m = new LinkedHashMap<String, V>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], (V) kv[i + 1]);
		}
		return m;
	}

	private static String str(String s)
	{
		return s == null ? "" : s;
	}

	private static String token()
	{
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static String now()
	{
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.format(new Date());
	}

	private static String md5(File f) throws Exception
	{
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	private static Map<String, String> parse(String query) throws UnsupportedEncodingException
	{
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (String pair : str(query).split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				m.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return m;
	}

	private static String json(Object o)
	{
		StringBuilder b = new StringBuilder();
		if (o instanceof Map || o instanceof List) {
			boolean isMap = o instanceof Map;
			for (Object item : isMap ? ((Map<?, ?>) o).entrySet() : (List<?>) o) {
				b.append(b.length() == 0 ? "" : ",");
				b.append(isMap ? json(((Map.Entry<?, ?>) item).getKey()) + ":" + json(((Map.Entry<?, ?>) item).getValue()) : json(item));
			}
			return isMap ? "{" + b + "}" : "[" + b + "]";
		}
		for (char c : String.valueOf(o).toCharArray()) {
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return "\"" + b + "\"";
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException
	{
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
	}
}
