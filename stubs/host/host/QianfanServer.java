// Stand-in for the Qianfan service (the ERNIE-Speed-128K model), which is not rebuilt: a small HTTP
// server on this machine for the two calls the com.baidubce:qianfan client makes, the OAuth token
// and the chat. Its reply is built from the question it receives, in the JSON form the app's
// prompt asks for. The client finds it through QIANFAN_BASE_URL (set for the tests and the start
// in the pom).
package host;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class QianfanServer {
    public static final int PORT = 8866;
    private static final String MARKER = "要检查的内容如下：";
    private static HttpServer mServer;

    /** Starts the stand-in on 127.0.0.1:PORT, once for the whole JVM. */
    public static synchronized void start() throws IOException {
        if (mServer != null) {
            return;
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        mServer.createContext("/oauth/2.0/token", ex -> send(ex, "{\"access_token\":\"stand-in\",\"expires_in\":2592000}"));
        mServer.createContext("/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/ernie-speed-128k", QianfanServer::chat);
        mServer.start();
    }

    private static void chat(HttpExchange ex) throws IOException {
        JsonObject request = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray messages = request.getAsJsonArray("messages");
        String content = messages.get(messages.size() - 1).getAsJsonObject().get("content").getAsString();
        // The question follows the prompt's marker.
        String question = content.substring(content.indexOf(MARKER) + MARKER.length());
        JsonObject answer = new JsonObject();
        answer.addProperty("answer", "（本地替身）" + question);
        answer.addProperty("analysis", "本地替身服务收到的题目共" + question.length() + "个字符，未经模型解答。");
        JsonObject reply = new JsonObject();
        reply.addProperty("id", "stand-in");
        reply.addProperty("object", "chat.completion");
        reply.addProperty("created", System.currentTimeMillis() / 1000);
        reply.addProperty("result", answer.toString());
        reply.addProperty("is_truncated", false);
        reply.addProperty("need_clear_history", false);
        send(ex, reply.toString());
    }

    private static void send(HttpExchange ex, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
