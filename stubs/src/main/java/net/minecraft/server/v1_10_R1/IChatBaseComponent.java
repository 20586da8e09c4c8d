// Stand-in for the Minecraft 1.10 server internals (NMS): a chat component, made from its JSON text.
package net.minecraft.server.v1_10_R1;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public interface IChatBaseComponent {
    /** The visible text: the "text" and "extra" parts of the JSON, or the raw text when it is not JSON. */
    String toPlainText();

    class ChatSerializer {
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent() {
                public String toPlainText() {
                    try {
                        StringBuilder out = new StringBuilder();
                        collect(new JsonParser().parse(json), out);
                        return out.toString();
                    } catch (RuntimeException e) {
                        return json;
                    }
                }
                @Override public String toString() { return json; }
            };
        }

        private static void collect(JsonElement e, StringBuilder out) {
            if (e.isJsonPrimitive()) out.append(e.getAsString());
            else if (e.isJsonArray()) e.getAsJsonArray().forEach(x -> collect(x, out));
            else if (e.isJsonObject()) {
                if (e.getAsJsonObject().has("text")) out.append(e.getAsJsonObject().get("text").getAsString());
                if (e.getAsJsonObject().has("extra")) collect(e.getAsJsonObject().get("extra"), out);
            }
        }
    }
}
