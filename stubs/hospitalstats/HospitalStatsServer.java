// Stand-in for the hospital statistics web service at http://www.hospitalstats.example, which can't
// be reached here. It answers getAutoCompleteDkws.do and getTopHospitals.do from hospitals.txt
// beside this file, computing scores and ranks on each request. start() serves it on a free local
// port and points the JVM's HTTP proxy at it, so that the app's fixed address reaches it.
package hospitalstats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalStatsServer {
    /** The five measures, under the names that the app reads as <name>RadarScore and <name>RankDisplay. */
    private static final String[] MEASURES = {"nctCount", "interverntionCount", "projectCount", "piCount", "funding"};

    public static HttpServer start() throws IOException {
        List<String[]> rows = new ArrayList<>();
        // The path is relative to the working directory, and lines starting with '#' are skipped;
        // K rows hold keyword, hospital name and five figures, H rows hold a hospital's name, logo
        // URL, beds, year, city and state.
        for (String line : Files.readAllLines(Paths.get("stubs/hospitalstats/hospitals.txt"))) {
            if (!line.startsWith("#")) {
                rows.add(line.split("\\|"));
            }
        }
        // Port 0 lets the system pick a free port, which is read back below once the server is
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/getAutoCompleteDkws.do", exchange -> reply(exchange, suggestions(rows, keyword(exchange))));
        server.createContext("/getTopHospitals.do", exchange -> reply(exchange, topHospitals(rows, keyword(exchange))));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static String keyword(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        // URI.getQuery gives the already decoded query, and everything after the first "dkw=" is
        // taken, so "dkw=a&x=1" yields "a&x=1".
        return query == null ? "" : query.substring(query.indexOf("dkw=") + 4);
    }

    /** The keywords that contain the typed text, case ignored. */
    private static String suggestions(List<String[]> rows, String typed) {
        // A keyword has one K row per hospital, so the set drops repeats while keeping first-seen
        // order; empty typed text matches every keyword.
        Set<String> keywords = new LinkedHashSet<>();
        for (String[] row : rows) {
            if (row[0].equals("K") && row[1].toLowerCase().contains(typed.toLowerCase())) {
                keywords.add(row[1]);
            }
        }
        return new JSONArray(keywords).toString();
    }

    /** The hospitals with figures for the keyword, best first by the sum of their five scores. */
    private static String topHospitals(List<String[]> rows, String keyword) {
        List<String[]> figures = new ArrayList<>();
        for (String[] row : rows) {
            // Unlike suggestions, the keyword must match exactly, case included.
            if (row[0].equals("K") && row[1].equals(keyword)) {
                figures.add(row);
            }
        }
        List<Map<String, Object>> hospitals = new ArrayList<>();
        for (String[] row : figures) {
            Map<String, Object> hospital = new LinkedHashMap<>();
            // If no H row has the name, the map lacks the hospital fields; if several do, the last
            // one wins.
            for (String[] info : rows) {
                if (info[0].equals("H") && info[1].equals(row[2])) {
                    hospital.put("name", info[1]);
                    hospital.put("logUrl", info[2]);
                    hospital.put("bedNum", Integer.parseInt(info[3]));
                    hospital.put("year", Integer.parseInt(info[4]));
                    hospital.put("city", info[5]);
                    hospital.put("state", info[6]);
                }
            }
            int sum = 0;
            // Each score is the figure as a share of the keyword's highest, scaled to 100, and
            // place is one plus the count strictly above it, so ties share a place: figures 40,
            // 80, 80 give scores 50, 100, 100 and places 3, 1, 1.
            for (int m = 0; m < MEASURES.length; m++) {
                double figure = Double.parseDouble(row[3 + m]);
                double highest = 0;
                int place = 1;
                for (String[] other : figures) {
                    double otherFigure = Double.parseDouble(other[3 + m]);
                    highest = Math.max(highest, otherFigure);
                    place += otherFigure > figure ? 1 : 0;
                }
                // When every figure is 0 this divides 0 by 0, and Math.round of NaN gives 0.
                int score = (int) Math.round(100 * figure / highest);
                sum += score;
                hospital.put(MEASURES[m] + "RadarScore", score);
                hospital.put(MEASURES[m] + "RankDisplay", place);
            }
            hospital.put("sum", sum);
            hospitals.add(hospital);
        }
        // List.sort is stable, so equal sums keep file order, and overallRank then gives them
        // distinct ranks, unlike the per-measure places.
        hospitals.sort((a, b) -> (Integer) b.get("sum") - (Integer) a.get("sum"));
        for (int i = 0; i < hospitals.size(); i++) {
            // The sum only drives the ordering and is not sent.
            hospitals.get(i).remove("sum");
            hospitals.get(i).put("overallRank", i + 1);
        }
        return new JSONObject(Collections.singletonMap("topHospList", hospitals)).toString();
    }

    /**
     * The length sent is the UTF-8 byte count rather than the character count, and closing the
     * body stream ends the exchange.
     */
    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
