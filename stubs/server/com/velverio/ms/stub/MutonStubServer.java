// Stand-in for the Mu-ton server (which cannot be had here): answers the app's POSTs to /mu-ton/api/android/<endpoint> over HTTPS from stubs/data/muton.xml and stubs/data/files/.
package com.velverio.ms.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Mu-tonサーバのスタブ。<br/>
 * HTTPS on 127.0.0.1 with the self-signed key {@code localhost.p12} (password "mutonstub").
 * Files are read from the directory given by the system property {@code muton.stub.dir} (default {@code stubs}).
 * Every imsi is a non-member ("0") unless {@link #setMember(String, String)} says otherwise
 * (the app sends no imsi under Robolectric: that is the imsi "").
 */
public class MutonStubServer {

	/** URI prefix of all endpoints */
	public static final String API = "/mu-ton/api/android/";
	private static final char[] PASSWORD = "mutonstub".toCharArray();
	private static final String[] SOUND_KEYS = { "actionType", "id", "name", "artist", "filePath", "imageFilePath", "fileName" };
	private static final String[] SETTING_KEYS = { "ringtone", "individualRingtone", "notification", "alarm", "action" };
	private static final String[] MODIFIED_KEYS = { "newArrivalFrom", "newArrivalTo", "rankingDate", "freeTrialFrom", "freeTrialTo" };

	private final HttpsServer server;
	private final ExecutorService executor;
	private final Path files;
	/** attributes of the data's root element: version, info*, list periods */
	private final Map<String, String> conf, defaults;
	private final List<Map<String, String>> informations, tags, devices, categories, sounds;
	private final Map<String, String> members = new HashMap<String, String>();
	private final List<String> endpoints = new ArrayList<String>();
	private final List<Map<String, String>> params = new ArrayList<Map<String, String>>();
	private boolean failing;

	private MutonStubServer(final int port) throws Exception {
		final Path dir = Paths.get(System.getProperty("muton.stub.dir", "stubs"));
		files = dir.resolve("data/files").toRealPath();
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setCoalescing(true);
		final Document doc = factory.newDocumentBuilder().parse(dir.resolve("data/muton.xml").toFile());
		conf = attributes(doc.getDocumentElement());
		defaults = new HashMap<String, String>(conf);
		informations = read(doc, "information");
		tags = read(doc, "tag");
		devices = read(doc, "device");
		categories = read(doc, "category");
		sounds = read(doc, "sound");

		final KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(dir.resolve("localhost.p12"))) {
			keyStore.load(in, PASSWORD);
		}
		final KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, PASSWORD);
		final SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		executor = Executors.newCachedThreadPool(r -> {
			final Thread t = new Thread(r, "muton-stub");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
	}

	/** Loads the data and starts the server on the port (0 = any free port). */
	public static MutonStubServer start(final int port) {
		try {
			final MutonStubServer stub = new MutonStubServer(port);
			stub.server.start();
			return stub;
		} catch (Exception e) {
			throw new IllegalStateException("cannot start the Mu-ton stub server", e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Membership (carrier billing): "1" member, "5" device changed, else non-member. */
	public synchronized void setMember(final String imsi, final String status) {
		members.put(imsi == null ? "" : imsi, status);
	}

	/** Latest app versionCode sent in start_settings. */
	public synchronized void setVersion(final String version) {
		conf.put("version", version);
	}

	/** Whether start_settings says the notices changed (the app then shows them at start). */
	public synchronized void setInfoModified(final boolean modified) {
		conf.put("infoModified", modified ? "1" : "0");
	}

	/** Sets one of the list periods (newArrivalFrom, newArrivalTo, rankingDate, freeTrialFrom, freeTrialTo), yyyyMMdd. */
	public synchronized void setModified(final String name, final String date) {
		if (!List.of(MODIFIED_KEYS).contains(name)) {
			throw new IllegalArgumentException(name);
		}
		conf.put(name, date);
	}

	/** Makes start_settings answer HTTP 500. */
	public synchronized void setFailing(final boolean failing) {
		this.failing = failing;
	}

	/** Back to the data file's state: no member, no failure, no recorded request. */
	public synchronized void reset() {
		conf.putAll(defaults);
		members.clear();
		endpoints.clear();
		params.clear();
		failing = false;
	}

	/** Endpoint names (e.g. "start_settings") of all requests so far, in order. */
	public synchronized List<String> endpoints() {
		return new ArrayList<String>(endpoints);
	}

	/** Decoded parameters of the requests so far to the endpoint (e.g. "setting_complete"), in order; a parameter sent without value is null. */
	public synchronized List<Map<String, String>> requests(final String endpoint) {
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < endpoints.size(); i++) {
			if (endpoints.get(i).equals(endpoint)) {
				list.add(Collections.unmodifiableMap(params.get(i)));
			}
		}
		return list;
	}

	private void handle(final HttpExchange exchange) throws IOException {
		try {
			final String path = exchange.getRequestURI().getPath();
			final String endpoint = path.startsWith(API) ? path.substring(API.length()) : path;
			final Map<String, String> p = new LinkedHashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), p);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), p);

			int status = 200;
			String xml = null;
			byte[] body = null;
			synchronized (this) {
				endpoints.add(endpoint);
				params.add(p);
				switch (endpoint) {
				case "start_settings":
					if (failing) {
						status = 500;
					} else {
						xml = startSettings(p);
					}
					break;
				case "ranking_list":
					xml = rankingList();
					break;
				case "new_arrival":
					xml = newArrival();
					break;
				case "free_trial_sounds":
					xml = freeTrialSounds();
					break;
				case "sound_search":
					xml = soundSearch(p.get("tag"), p.get("freeword"));
					break;
				case "category_search":
					xml = categorySearch(p.get("categoryid"));
					break;
				case "download_sound":
				case "download_image":
					body = file(p.get("filename"));
					break;
				case "download_category_image":
					body = file(p.get("fileName"));
					break;
				case "setting_complete":
					body = new byte[0];
					break;
				default:
					break;
				}
			}
			if (xml != null) {
				body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
			} else if (body != null) {
				exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			} else if (status == 200) {
				status = 404;
			}
			if (status != 200 || body.length == 0) {
				exchange.sendResponseHeaders(status, -1);
			} else {
				exchange.sendResponseHeaders(status, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private String startSettings(final Map<String, String> p) {
		final String imsi = p.get("imsi") == null ? "" : p.get("imsi");
		final StringBuilder sb = new StringBuilder("<startSettingsResult>\n<result>");
		el(sb, "status", "0");
		el(sb, "version", conf.get("version"));
		sb.append("</result>\n<member>");
		el(sb, "id", "M" + Integer.toHexString(imsi.hashCode()));
		el(sb, "status", members.getOrDefault(imsi, "0"));
		sb.append("</member>\n");
		for (Map<String, String> device : devices) {
			if (device.get("name").equalsIgnoreCase(String.valueOf(p.get("device")))) {
				sb.append("<device>");
				el(sb, "name", device.get("name"));
				sb.append("<settings>");
				for (String key : SETTING_KEYS) {
					el(sb, key, device.getOrDefault(key, "0"));
				}
				sb.append("</settings></device>\n");
				break;
			}
		}
		sb.append("<info>");
		el(sb, "modified", conf.get("infoModified"));
		el(sb, "infoFrom", conf.get("infoFrom"));
		el(sb, "infoTo", conf.get("infoTo"));
		sb.append("<informations>");
		for (int i = 0; i < informations.size(); i++) {
			sb.append("\n<information>");
			el(sb, "date", informations.get(i).get("date"));
			sb.append("<description><![CDATA[").append(informations.get(i).get("text").replace("]]>", "]]]]><![CDATA[>"))
					.append("]]></description>");
			el(sb, "order", String.valueOf(i + 1));
			sb.append("</information>");
		}
		sb.append("</informations></info>\n<focusKeyword><tags>");
		for (int i = 0; i < tags.size(); i++) {
			sb.append("<tag>");
			el(sb, "id", tags.get(i).get("id"));
			el(sb, "order", String.valueOf(i + 1));
			el(sb, "label", tags.get(i).get("label"));
			sb.append("</tag>");
		}
		sb.append("</tags></focusKeyword>\n<categoryRoot>\n");
		int n = 0;
		for (Map<String, String> root : children(null)) {
			tree(sb, "categoryTree" + ++n, root, "1".equals(root.get("tree")));
			sb.append('\n');
		}
		sb.append("</categoryRoot>\n<modified>");
		for (String key : MODIFIED_KEYS) {
			el(sb, key, conf.get(key));
		}
		return sb.append("</modified>\n</startSettingsResult>\n").toString();
	}

	private String rankingList() {
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> sound : sounds) {
			if (sound.containsKey("rank")) {
				list.add(sound);
			}
		}
		list.sort(Comparator.comparingInt(s -> Integer.parseInt(s.get("rank"))));
		final StringBuilder sb = new StringBuilder("<rankingListResult>");
		el(sb, "rankingDate", conf.get("rankingDate"));
		sb.append("<ranking>");
		el(sb, "addUpFrom", conf.get("addUpFrom"));
		el(sb, "addUpTo", conf.get("addUpTo"));
		sounds(sb, list, true);
		return sb.append("</ranking></rankingListResult>\n").toString();
	}

	private String newArrival() {
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> sound : sounds) {
			final String date = sound.get("date").replace("/", "");
			if (conf.get("newArrivalFrom") != null && conf.get("newArrivalTo") != null
					&& date.compareTo(conf.get("newArrivalFrom")) >= 0 && date.compareTo(conf.get("newArrivalTo")) <= 0) {
				list.add(sound);
			}
		}
		list.sort(Comparator.comparing((Map<String, String> s) -> s.get("date")).reversed());
		final StringBuilder sb = new StringBuilder("<newArrivalResult><result>");
		el(sb, "status", "0");
		sb.append("</result><newArrival>");
		el(sb, "date", list.isEmpty() ? "" : list.get(0).get("date"));
		el(sb, "newArrivalFrom", conf.get("newArrivalFrom"));
		el(sb, "newArrivalTo", conf.get("newArrivalTo"));
		sounds(sb, list, false);
		return sb.append("</newArrival></newArrivalResult>\n").toString();
	}

	private String freeTrialSounds() {
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> sound : sounds) {
			if ("1".equals(sound.get("trial"))) {
				list.add(sound);
			}
		}
		final StringBuilder sb = new StringBuilder("<freeTrialSoundsResult><result>");
		el(sb, "status", "0");
		sb.append("</result>");
		el(sb, "freeTrialFrom", conf.get("freeTrialFrom"));
		el(sb, "freeTrialTo", conf.get("freeTrialTo"));
		if (!list.isEmpty()) {
			sounds(sb, list, false);
		}
		return sb.append("</freeTrialSoundsResult>\n").toString();
	}

	/** By tag id if given, else by freeword (in name or artist, ignoring case); no sounds element without hits. */
	private String soundSearch(final String tag, final String freeword) {
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		final String word = freeword == null ? "" : freeword.trim().toLowerCase(Locale.ROOT);
		for (Map<String, String> sound : sounds) {
			if (tag != null && tag.length() > 0
					? List.of(sound.getOrDefault("tags", "").split("\\s+")).contains(tag)
					: word.length() > 0 && (sound.get("name") + "\n" + sound.get("artist")).toLowerCase(Locale.ROOT).contains(word)) {
				list.add(sound);
			}
		}
		final StringBuilder sb = new StringBuilder("<soundSearchResult>");
		if (!list.isEmpty()) {
			sounds(sb, list, false);
		}
		return sb.append("</soundSearchResult>\n").toString();
	}

	private String categorySearch(final String id) {
		final StringBuilder sb = new StringBuilder("<categorySearchResult><result>");
		el(sb, "status", "0");
		sb.append("</result>");
		for (Map<String, String> category : categories) {
			if (!category.get("id").equals(id)) {
				continue;
			}
			final List<Map<String, String>> children = children(id);
			if (!children.isEmpty()) {
				sb.append("<categoriesList>");
				category(sb, category);
				sb.append("<categories>");
				for (Map<String, String> child : children) {
					category(sb, child);
				}
				sb.append("</categories></categoriesList>");
			} else {
				final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
				for (Map<String, String> sound : sounds) {
					if (id.equals(sound.get("category"))) {
						list.add(sound);
					}
				}
				sb.append("<categorizedSounds>");
				category(sb, category);
				sounds(sb, list, false);
				sb.append("</categorizedSounds>");
			}
		}
		return sb.append("</categorySearchResult>\n").toString();
	}

	/** The bytes of files/name, or null if there is no such file. */
	private byte[] file(final String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		try {
			final Path path = files.resolve(name).normalize();
			return path.startsWith(files) && Files.isRegularFile(path) ? Files.readAllBytes(path) : null;
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/** Categories whose parent is the id (null: the roots), in data order. */
	private List<Map<String, String>> children(final String id) {
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Map<String, String> category : categories) {
			if (id == null ? !category.containsKey("parent") : id.equals(category.get("parent"))) {
				list.add(category);
			}
		}
		return list;
	}

	private void tree(final StringBuilder sb, final String tag, final Map<String, String> category, final boolean withChildren) {
		sb.append('<').append(tag).append('>');
		category(sb, category);
		final List<Map<String, String>> children = children(category.get("id"));
		if (withChildren && !children.isEmpty()) {
			sb.append("<categoryTrees>");
			for (Map<String, String> child : children) {
				tree(sb, "categoryTree", child, true);
			}
			sb.append("</categoryTrees>");
		}
		sb.append("</").append(tag).append('>');
	}

	private static void category(final StringBuilder sb, final Map<String, String> category) {
		sb.append("<category>");
		for (String key : new String[] { "id", "name", "detail", "fileName" }) {
			el(sb, key, category.getOrDefault(key, ""));
		}
		sb.append("</category>");
	}

	/** A sounds element; the rank only in the ranking. */
	private static void sounds(final StringBuilder sb, final List<Map<String, String>> list, final boolean ranked) {
		sb.append("<sounds>");
		for (int i = 0; i < list.size(); i++) {
			sb.append("\n<sound>");
			if (ranked) {
				el(sb, "rank", list.get(i).get("rank"));
			}
			for (String key : SOUND_KEYS) {
				el(sb, key, list.get(i).get(key));
			}
			el(sb, "order", String.valueOf(i + 1));
			sb.append("</sound>");
		}
		sb.append("</sounds>");
	}

	/** An element with escaped text ("" gives an empty element, null none). */
	private static void el(final StringBuilder sb, final String name, final String text) {
		if (text == null) {
			return;
		}
		if (text.isEmpty()) {
			sb.append('<').append(name).append("/>");
		} else {
			sb.append('<').append(name).append('>')
					.append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
					.append("</").append(name).append('>');
		}
	}

	/** Decodes application/x-www-form-urlencoded (UTF-8) into the map. */
	private static void parse(final String form, final Map<String, String> map) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			final int eq = pair.indexOf('=');
			final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			map.put(key, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	/** All elements of the tag as attribute maps (+ "parent" id when nested in the same tag, + "text"). */
	private static List<Map<String, String>> read(final Document doc, final String tag) {
		final List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		final NodeList nodes = doc.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			final Element element = (Element) nodes.item(i);
			final Map<String, String> map = attributes(element);
			final Node parent = element.getParentNode();
			if (parent instanceof Element && tag.equals(((Element) parent).getTagName())) {
				map.put("parent", ((Element) parent).getAttribute("id"));
			}
			map.put("text", element.getTextContent().trim());
			list.add(map);
		}
		return list;
	}

	private static Map<String, String> attributes(final Element element) {
		final Map<String, String> map = new HashMap<String, String>();
		final NamedNodeMap attributes = element.getAttributes();
		for (int i = 0; i < attributes.getLength(); i++) {
			map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
		}
		return map;
	}

	/** Starts the server on the port given (default 8443) and prints it. */
	public static void main(final String[] args) {
		final MutonStubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8443);
		System.out.println("Mu-ton stub server on port " + stub.getPort() + " (https://localhost:" + stub.getPort() + API + "...)");
	}
}
