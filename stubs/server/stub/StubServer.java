/*
 * Stand-in for the app's backend (TradeCms), which can't be had (see README, "Stand-ins", and
 * shared/SERVER.md): a small HTTP server on this machine that answers every call the app makes
 * from the seed data in stubs/data/seed.json, and keeps what users add (members, orders,
 * collections, topics, replies, pictures) in memory while it runs.
 *
 * Calls: /TradeCms/interface/<Name>, /TradeCms/newinterface/GetMyTopics; pictures: /TradeCms/<path>
 * (seed pictures from the data folder, uploads from a temp folder under /upload/).
 * Settings: system properties "stub.port" (default 18086) and "stub.data" (default stubs/data).
 * Alone: mvn -q test-compile exec:java -Dexec.mainClass=stub.StubServer -Dexec.classpathScope=test
 * Tests: StubServer.start() / StubServer.stop().
 */
package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
	public static final int PORT = Integer.getInteger("stub.port", 18086);

	private static HttpServer server;
	private static boolean verbose;
	private static JSONObject data;
	private static File dataDir;
	private static File uploadDir;
	private static int uploads;

	public static void main(String[] args) throws Exception {
		verbose = true;
		start();
		System.out.println("TradeCms stand-in on http://localhost:" + PORT + "/TradeCms/ (data " + dataDir + ")");
		Thread.currentThread().join();
	}

	/** Starts the server with the seed data; harmless when it (or another one) already listens on the port. */
	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		} catch (BindException e) {
			System.out.println("Port " + PORT + " is taken: the stand-in already runs there");
			return;
		}
		dataDir = new File(System.getProperty("stub.data", "stubs/data")).getAbsoluteFile();
		data = JSON.parseObject(new String(Files.readAllBytes(new File(dataDir, "seed.json").toPath()), StandardCharsets.UTF_8));
		uploadDir = Files.createTempDirectory("tradecms-upload").toFile();
		s.createContext("/TradeCms/", StubServer::handle);
		s.start();
		server = s;
	}

	/** Stops the server; the next start() begins again from the seed data. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring("/TradeCms".length());
		try {
			if (path.startsWith("/interface/") || path.startsWith("/newinterface/")) {
				String name = path.substring(path.lastIndexOf('/') + 1);
				Req r = new Req(ex);
				Object answer;
				byte[] body;
				synchronized (StubServer.class) {
					answer = path.startsWith("/newinterface/") != name.equals("GetMyTopics") ? null
							: !r.p("appId").isEmpty() && !r.p("appId").equals(data.getString("appId")) ? status(-1)
							: call(name, r);
					String text = answer instanceof JSONObject ? JSON.toJSONString(answer) : (String) answer;
					body = (answer == null ? "Not found: " + ex.getRequestURI() : text).getBytes(StandardCharsets.UTF_8);
				}
				if (verbose)
					System.out.println(ex.getRequestMethod() + " " + name + " " + r.params + " -> "
							+ (answer instanceof JSONObject ? "status " + ((JSONObject) answer).get("status") : answer == null ? 404 : "page"));
				send(ex, answer == null ? 404 : 200, answer == null ? "text/plain; charset=UTF-8"
						: answer instanceof String ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8", body);
			} else {
				File f = path.startsWith("/upload/") ? new File(uploadDir, path.substring(8)) : new File(dataDir, path);
				if (path.contains("..") || !f.isFile())
					send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "image/jpeg",
							Files.readAllBytes(f.toPath()));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The answer of a call: a JSONObject, an HTML page, or null for a call that doesn't exist. */
	private static Object call(String name, Req r) throws IOException {
		JSONObject member = find("members", r.p("memberId"));
		switch (name) {
		case "LoginMember": {
			JSONObject m = first(list("members"), x -> x.getString("loginName").equals(r.p("loginName")));
			return m == null || !m.getString("loginPassword").equals(r.p("loginPassword")) ? status(-1) : ok("content", m);
		}
		case "RegisterMember": {
			if (r.p("loginName").isEmpty() || r.p("loginPassword").isEmpty()
					|| first(list("members"), x -> x.getString("loginName").equals(r.p("loginName"))) != null)
				return status(-1);
			JSONObject m = add("members", "loginName", r.p("loginName"), "loginPassword", r.p("loginPassword"),
					"nickname", r.p("nickName").isEmpty() ? r.p("nickname") : r.p("nickName"), "sex", !"0".equals(r.p("sex")),
					"address", r.p("address"), "headImage", "");
			return ok("content", m);
		}
		case "UpdateMember":
			if (member == null || r.params.containsKey("oldPassword") && !member.getString("loginPassword").equals(r.p("oldPassword")))
				return status(-1);
			member.put("nickname", r.p("nickName"));
			member.put("sex", "1".equals(r.p("sex")) || "true".equals(r.p("sex")));
			member.put("address", r.p("address"));
			if (!r.p("password").isEmpty())
				member.put("loginPassword", r.p("password"));
			return status(0);
		case "SaveHeadimg":
			if (member == null || !r.files.containsKey("file0"))
				return status(-1);
			member.put("headImage", store(r.files.get("file0")));
			return ok("content", member.getString("headImage"));
		case "GetInformationTypes":
			return ok("contents", list("infoTypes"));
		case "GetInformations": {
			List<JSONObject> rows = filter("informations", x -> r.p("typeId").isEmpty() || r.p("typeId").equals(x.getString("typeId")));
			rows.sort(Comparator.comparing((JSONObject x) -> !"true".equals(x.getString("isTop")))
					.thenComparing(x -> x.getString("createTimeStr"), Comparator.reverseOrder()));
			return page(rows, r);
		}
		case "ShowInformationContent": {
			JSONObject i = find("informations", r.p("informationId"));
			return i == null ? null : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
					+ "<title>" + i.getString("title") + "</title></head><body><h3>" + i.getString("title") + "</h3><p style=\"color:#888\">"
					+ i.getString("createTimeStr") + "</p>" + i.getString("content") + "</body></html>";
		}
		case "GetAdverts": {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject a : filter("adverts", x -> "true".equals(x.getString("isEffective")))) {
				a = (JSONObject) a.clone();
				// an address of this server is stored as a path: the answer gives it with the host the request used
				if (!"true".equals(a.getString("isInteriorLink")) && a.getString("link").startsWith("/"))
					a.put("link", r.host + a.getString("link"));
				rows.add(a);
			}
			rows.sort(Comparator.comparing(x -> x.getInteger("sequence")));
			return ok("contents", rows);
		}
		case "GetWeatherForecast": {
			String city = r.p("cityId").replaceAll("市$", "");
			JSONObject w = first(list("weather"), x -> x.getString("city").equals(city));
			if (w == null)
				return status(-1);
			w = (JSONObject) w.clone();
			LocalDate today = LocalDate.now();
			w.put("date_y", today.getYear() + "年" + today.getMonthValue() + "月" + today.getDayOfMonth() + "日");
			w.put("week", "星期" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1));
			w.put("fchh", new SimpleDateFormat("HH").format(new Date()));
			return ok("content", w);
		}
		case "GetActivities": {
			List<JSONObject> rows = filter("activities", x -> true);
			rows.sort(Comparator.comparing((JSONObject x) -> x.getString("beginTimeForm")).reversed());
			return page(rows, r);
		}
		case "GetActivity": {
			JSONObject a = find("activities", r.p("activityId"));
			return a == null ? status(-1) : ok("content", a);
		}
		case "GetPictrueByType":
			return object(r.p("type"), r.p("objectId")) == null ? status(-1) : ok("contents", pictures(r.p("type"), r.p("objectId")));
		case "CollectInfo": {
			if (member == null || object(r.p("type"), r.p("objectId")) == null)
				return status(-1);
			if (first(list("collects"), x -> x.getString("memberId").equals(r.p("memberId")) && x.getString("type").equals(r.p("type"))
					&& x.getString("objectId").equals(r.p("objectId"))) != null)
				return status(-1);
			add("collects", "memberId", r.p("memberId"), "objectId", r.p("objectId"), "type", r.p("type"), "createTimeStr", now());
			return status(0);
		}
		case "GetCollects": {
			if (member == null)
				return status(-1);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject c : filter("collects", x -> x.getString("memberId").equals(r.p("memberId"))
					&& (r.p("type").isEmpty() || x.getString("type").equals(r.p("type"))))) {
				JSONObject o = object(c.getString("type"), c.getString("objectId"));
				if (o == null)
					continue;
				boolean info = c.getString("type").equals("information"), act = c.getString("type").equals("activity");
				c = (JSONObject) c.clone();
				c.put("title", o.getString(info || act ? "title" : "name"));
				c.put("summary", o.getString(info ? "summary" : act ? "details" : "describe"));
				c.put("img", o.getString(info ? "smallImg" : "img"));
				rows.add(c);
			}
			rows.sort(Comparator.comparing((JSONObject x) -> x.getString("createTimeStr")).reversed());
			return page(rows, r);
		}
		case "GetCommodityTypes":
			return ok("contents", filter("commodityTypes", x -> x.getString("name").contains(r.p("keyword"))));
		case "GetCommodities": {
			List<JSONObject> rows = filter("commodities", x -> (r.p("typeId").isEmpty() || r.p("typeId").equals(x.getString("typeId")))
					&& (x.getString("name").contains(r.p("keyword")) || x.getString("describe").contains(r.p("keyword"))));
			if (r.p("sortRule").equals("createTime_desc"))
				rows.sort(Comparator.comparing((JSONObject x) -> x.getString("createTime")).reversed());
			else if (r.p("sortRule").equals("price_asc"))
				rows.sort(Comparator.comparing(x -> x.getBigDecimal("price")));
			return page(rows, r);
		}
		case "GetCommodity": {
			JSONObject c = find("commodities", r.p("commodityId"));
			return c == null ? status(-1) : ok("content", c);
		}
		case "GetSellerById": {
			JSONObject s = find("sellers", r.p("id"));
			return s == null ? status(-1) : ok("content", s);
		}
		case "PlaceOrder": {
			int number = r.n("number", 0);
			if (member == null || find("commodities", r.p("commodityId")) == null || number < 1
					|| r.p("name").isEmpty() || r.p("linkphone").isEmpty() || r.p("address").isEmpty())
				return status(-1);
			add("orders", "memberId", r.p("memberId"), "commodityId", r.p("commodityId"), "number", number, "name", r.p("name"),
					"linkphone", r.p("linkphone"), "address", r.p("address"), "message", r.p("message"), "createTimeStr", now(), "handle", false);
			return status(0);
		}
		case "GetMyOrders": {
			if (member == null)
				return status(-1);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject o : filter("orders", x -> x.getString("memberId").equals(r.p("memberId")))) {
				JSONObject c = find("commodities", o.getString("commodityId"));
				o = (JSONObject) o.clone();
				o.put("commodityName", c.getString("name"));
				o.put("commodityDescribe", c.getString("describe"));
				o.put("img", c.getString("img"));
				o.put("price", c.getBigDecimal("price").toPlainString());
				rows.add(o);
			}
			rows.sort(Comparator.comparing((JSONObject x) -> x.getString("createTimeStr")).reversed());
			return page(rows, r);
		}
		case "DelOrder": {
			List<String> ids = java.util.Arrays.asList(r.p("Id").split(","));
			return list("orders").removeIf(x -> ids.contains(((JSONObject) x).getString("id"))) ? status(0) : status(-1);
		}
		case "GetTopics":
			return page(topics(x -> true), r);
		case "GetTopic": {
			List<JSONObject> t = topics(x -> x.getString("id").equals(r.p("topicId")));
			return t.isEmpty() ? status(-1) : ok("content", t.get(0));
		}
		case "GetTopicReplies": {
			if (find("topics", r.p("topicId")) == null)
				return status(-1);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject reply : filter("replies", x -> x.getString("topicId").equals(r.p("topicId")))) {
				JSONObject row = (JSONObject) reply.clone();
				JSONObject m = find("members", row.getString("memberId"));
				row.put("memberName", name(m));
				row.put("img", m == null ? "" : m.getString("headImage"));
				rows.add(row);
			}
			return ok("contents", rows);
		}
		case "ReplyTopic":
			if (member == null || find("topics", r.p("topicId")) == null || r.p("content").isEmpty())
				return status(-1);
			add("replies", "topicId", r.p("topicId"), "memberId", r.p("memberId"), "content", r.p("content"), "createTimeStr", now());
			return status(0);
		case "SaveTopic": {
			if (member == null || r.p("title").isEmpty())
				return status(-1);
			JSONObject t = add("topics", "memberId", r.p("memberId"), "title", r.p("title"), "content", r.p("content"), "createTimeStr", now());
			for (int i = 0; r.files.containsKey("file" + i); i++)
				add("pictures", "type", "topic", "objectId", t.getString("id"), "imgUrl", store(r.files.get("file" + i)),
						"sequence", String.valueOf(i + 1), "moduleType", "topic");
			return status(0);
		}
		case "GetMyTopics": {
			if (member == null)
				return status(-1);
			JSONObject paged = page(topics(x -> x.getString("memberId").equals(r.p("memberId"))), r);
			JSONObject contents = new JSONObject();
			contents.put("allCount", paged.get("allCount"));
			contents.put("objectList", paged.get("contents"));
			return ok("contents", contents);
		}
		case "GetNewVersion": {
			JSONObject v = (JSONObject) data.getJSONObject("version").clone();
			if (!r.p("appType").isEmpty() && !r.p("appType").equals(v.getString("appType")))
				return status(-1);
			v.put("downloadUrl", "http://" + r.host + "/TradeCms" + v.getString("downloadUrl"));
			return ok("content", v);
		}
		default:
			return null;
		}
	}

	/** Topics newest first, each with its member's name and head picture, its pictures' paths joined by commas and its reply count. */
	private static List<JSONObject> topics(Predicate<JSONObject> which) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject topic : filter("topics", which)) {
			JSONObject t = (JSONObject) topic.clone();
			JSONObject m = find("members", t.getString("memberId"));
			t.put("appId", data.getString("appId"));
			t.put("createTime", t.getString("createTimeStr"));
			t.put("memberName", name(m));
			t.put("headImg", m == null ? "" : m.getString("headImage"));
			StringBuilder img = new StringBuilder();
			for (JSONObject p : pictures("topic", t.getString("id")))
				img.append(img.length() > 0 ? "," : "").append(p.getString("imgUrl"));
			t.put("img", img.toString());
			t.put("repliesCount", String.valueOf(filter("replies", x -> x.getString("topicId").equals(t.getString("id"))).size()));
			rows.add(t);
		}
		rows.sort(Comparator.comparing((JSONObject x) -> x.getString("createTimeStr")).reversed());
		return rows;
	}

	private static List<JSONObject> pictures(String type, String objectId) {
		List<JSONObject> rows = filter("pictures", x -> x.getString("type").equals(type) && x.getString("objectId").equals(objectId));
		rows.sort(Comparator.comparing(x -> x.getInteger("sequence")));
		return rows;
	}

	/** The object a collection or a picture belongs to, by its type. */
	private static JSONObject object(String type, String id) {
		String list = type.equals("information") ? "informations" : type.equals("activity") ? "activities"
				: type.equals("commodity") ? "commodities" : type.equals("topic") ? "topics" : null;
		return list == null ? null : find(list, id);
	}

	private static String name(JSONObject member) {
		return member == null ? "" : member.getString("nickname").isEmpty() ? member.getString("loginName") : member.getString("nickname");
	}

	/** One page of rows, by currentPage (from 1) and pageSize or pagesize (15 when not given). */
	private static JSONObject page(List<JSONObject> rows, Req r) {
		int size = r.n("pageSize", r.n("pagesize", 15));
		size = size > 0 ? size : 15;
		int current = Math.max(1, r.n("currentPage", 1));
		int from = Math.min(rows.size(), (current - 1) * size);
		JSONObject page = ok("contents", new ArrayList<JSONObject>(rows.subList(from, Math.min(rows.size(), from + size))));
		page.put("allCount", rows.size());
		page.put("allPage", (rows.size() + size - 1) / size);
		page.put("currentPage", current);
		page.put("pageSize", size);
		return page;
	}

	private static JSONArray list(String name) {
		return data.getJSONArray(name);
	}

	private static List<JSONObject> filter(String list, Predicate<JSONObject> which) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (int i = 0; i < list(list).size(); i++)
			if (which.test(list(list).getJSONObject(i)))
				rows.add(list(list).getJSONObject(i));
		return rows;
	}

	private static JSONObject first(JSONArray list, Predicate<JSONObject> which) {
		for (int i = 0; i < list.size(); i++)
			if (which.test(list.getJSONObject(i)))
				return list.getJSONObject(i);
		return null;
	}

	private static JSONObject find(String list, String id) {
		return first(list(list), x -> x.getString("id").equals(id));
	}

	/** Adds a record with the next free id, from key and value pairs. */
	private static JSONObject add(String list, Object... keysAndValues) {
		int id = 0;
		for (int i = 0; i < list(list).size(); i++)
			id = Math.max(id, Integer.parseInt(list(list).getJSONObject(i).getString("id")));
		JSONObject o = new JSONObject();
		o.put("id", String.valueOf(id + 1));
		for (int i = 0; i < keysAndValues.length; i += 2)
			o.put((String) keysAndValues[i], keysAndValues[i + 1]);
		list(list).add(o);
		return o;
	}

	/** Keeps an uploaded file and gives its picture path. */
	private static String store(Upload u) throws IOException {
		int dot = u.name.lastIndexOf('.');
		String name = "u" + (++uploads) + (dot >= 0 ? u.name.substring(dot).toLowerCase() : ".jpg");
		Files.write(new File(uploadDir, name).toPath(), u.bytes);
		return "/upload/" + name;
	}

	private static JSONObject status(int status) {
		JSONObject o = new JSONObject();
		o.put("status", status);
		return o;
	}

	private static JSONObject ok(String key, Object value) {
		JSONObject o = status(0);
		o.put(key, value);
		return o;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static class Upload {
		final String name;
		final byte[] bytes;

		Upload(String name, byte[] bytes) {
			this.name = name;
			this.bytes = bytes;
		}
	}

	/** A request's parameters, from the query and a form or multipart body alike, and its uploaded files. */
	private static class Req {
		final Map<String, String> params = new HashMap<String, String>();
		final Map<String, Upload> files = new HashMap<String, Upload>();
		final String host;

		Req(HttpExchange ex) throws IOException {
			host = ex.getRequestHeaders().getFirst("Host");
			form(ex.getRequestURI().getRawQuery());
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (type.startsWith("multipart/form-data") && boundary.find())
				multipart(buf.toByteArray(), "--" + boundary.group(1));
			else
				form(new String(buf.toByteArray(), StandardCharsets.UTF_8));
		}

		String p(String key) {
			String v = params.get(key);
			return v == null ? "" : v;
		}

		int n(String key, int otherwise) {
			try {
				return Integer.parseInt(p(key).trim());
			} catch (NumberFormatException e) {
				return otherwise;
			}
		}

		private void form(String s) throws IOException {
			if (s == null || s.isEmpty())
				return;
			for (String pair : s.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		/** Parts are found in the body read as ISO-8859-1, one char a byte, and their text decoded as UTF-8. */
		private void multipart(byte[] body, String delimiter) {
			String s = new String(body, StandardCharsets.ISO_8859_1);
			for (int pos = s.indexOf(delimiter); pos >= 0 && !s.startsWith("--", pos + delimiter.length());) {
				int start = pos + delimiter.length() + 2, end = s.indexOf("\r\n" + delimiter, start), head = s.indexOf("\r\n\r\n", start);
				if (end < 0 || head < 0 || head > end)
					break;
				String headers = new String(s.substring(start, head).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
				Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
				Matcher file = Pattern.compile("\\bfilename=\"([^\"]*)\"").matcher(headers);
				byte[] content = java.util.Arrays.copyOfRange(body, head + 4, end);
				if (name.find()) {
					if (file.find())
						files.put(name.group(1), new Upload(file.group(1), content));
					else
						params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
				pos = end + 2;
			}
		}
	}
}
