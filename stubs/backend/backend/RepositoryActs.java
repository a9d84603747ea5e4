// Stand-in for the app's backend servers: acts that NetRepository's Retrofit services send (JSON bodies, no passport).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** score_extends answers the service-score rules held by the stand-in, or fails while it holds none. */
public final class RepositoryActs {

    static void register(Backend b) {
        b.open("score_extends", (r, d) -> b.scoreRule == null ? Backend.fail("暂无评分规则")
                : Backend.put(Backend.ok(), "data_list", b.scoreRule));
    }

    /** Sets the rules: desc and rows of {rest_score, most_score, same}. */
    public static void setScoreRule(Backend b, String desc, JsonArray rule) {
        synchronized (b) {
            b.scoreRule = Backend.put(new JsonObject(), "desc", desc, "rule", rule);
        }
    }
}
