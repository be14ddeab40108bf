package cn.dallafen.user.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON 解析工具：服务器的回复用 Gson 解析成调用方 TypeToken 给出的类型。
 */
public class ParserUtil {

    private static final Gson GSON = new Gson();

    /** Parses json into the given type (a TypeToken's getType()). */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Parses a reply of the {code, msg, data} shape. When data does not fit the type (error
     * replies often carry "" or [] there), the reply is read again without data, so code and msg
     * still reach the caller.
     */
    public static <T> T fromJsonBase(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            JsonElement root = new JsonParser().parse(json);
            if (!root.isJsonObject() || !root.getAsJsonObject().has("data")) {
                throw e;
            }
            root.getAsJsonObject().remove("data");
            return GSON.fromJson(root, type);
        }
    }
}
