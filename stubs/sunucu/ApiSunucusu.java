// Stand-in for the app's API server: a small HTTP server on this machine (the JDK's com.sun.net.httpserver).
// It keeps each device's package and end time and the package list, and answers the app's three requests
// (data=kullanici, satinalim, satinalimguncelle) in JSON, UTF-8.
package sunucu;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class ApiSunucusu {
    private static final long HAFTA = 7 * 24 * 3600, AY = 30 * 24 * 3600;
    /** SKU -> paketin süresi (saniye). */
    private static final Map<String, Long> PAKETLER = new LinkedHashMap<>();

    static {
        PAKETLER.put("loglapaketbir", HAFTA);
        PAKETLER.put("loglapaketiki", HAFTA);
        PAKETLER.put("loglapaketuc", AY);
        PAKETLER.put("loglapaketdort", AY);
        PAKETLER.put("loglapaketbes", AY);
    }

    private final Map<String, String> cihazPaketi = new HashMap<>();
    private final Map<String, Long> cihazBitisi = new HashMap<>();
    private final Set<String> tokenlar = new HashSet<>();
    private final HttpServer sunucu;

    public ApiSunucusu(int port) throws IOException {
        sunucu = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        sunucu.createContext("/", istek -> {
            Map<String, String> q = new HashMap<>();
            String sorgu = istek.getRequestURI().getRawQuery();
            for (String parca : sorgu == null ? new String[0] : sorgu.split("&")) {
                String[] kv = parca.split("=", 2);
                q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
            }
            byte[] govde = yanit(q).getBytes(StandardCharsets.UTF_8);
            istek.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            istek.sendResponseHeaders(200, govde.length);
            try (OutputStream out = istek.getResponseBody()) {
                out.write(govde);
            }
        });
        sunucu.start();
    }

    public void durdur() {
        sunucu.stop(0);
    }

    private synchronized String yanit(Map<String, String> q) {
        long simdi = System.currentTimeMillis() / 1000;
        String androidId = q.get("androidId"), sku = q.get("sku");
        String data = q.getOrDefault("data", "");
        if (data.equals("kullanici")) {
            StringBuilder paketler = new StringBuilder();
            for (Map.Entry<String, Long> p : PAKETLER.entrySet()) {
                paketler.append(paketler.length() > 0 ? "," : "")
                        .append(String.format("{\"sku\":\"%s\",\"sure\":%d}", p.getKey(), p.getValue()));
            }
            Long bitis = cihazBitisi.get(androidId);
            boolean var = bitis != null && bitis > simdi;
            SimpleDateFormat gmt = new SimpleDateFormat("dd.MM.yyyy HH:mm 'GMT'");
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            return String.format("{\"sku\":\"%s\",\"sureGMT\":\"%s\",\"paketler\":[%s]}",
                    var ? cihazPaketi.get(androidId) : "", var ? gmt.format(new Date(bitis * 1000)) : "", paketler);
        }
        if (!data.equals("satinalim") && !data.equals("satinalimguncelle")) return hata("Geçersiz istek");
        if (!PAKETLER.containsKey(sku)) return hata("Geçersiz paket");
        long baslangic = simdi;
        if (data.equals("satinalim")) {
            if (!q.getOrDefault("token", "").startsWith("GPA.") || !tokenlar.add(q.get("hashtoken"))) {
                return hata("Sahte satın alım tespit edildi");
            }
        } else {
            baslangic = Long.parseLong(q.get("bitistarihi"));
        }
        cihazPaketi.put(androidId, sku);
        cihazBitisi.put(androidId, baslangic + PAKETLER.get(sku));
        return "{\"yanit\":\"OK\"}";
    }

    private static String hata(String sebep) {
        return "{\"yanit\":\"HATA\",\"sebep\":\"" + sebep + "\"}";
    }
}
