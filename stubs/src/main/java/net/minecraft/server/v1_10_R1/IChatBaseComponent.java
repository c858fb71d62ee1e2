// Stand-in for the 1.10 R1 game server's chat text: the text of a JSON text object.
package net.minecraft.server.v1_10_R1;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class IChatBaseComponent {
    private final String text;

    private IChatBaseComponent(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }

    public static class ChatSerializer {
        /**
         * Keeps only the top-level "text"; the game server's serializer also keeps styles and
         * extra parts.
         */
        public static IChatBaseComponent a(String json) {
            return new IChatBaseComponent(new Gson().fromJson(json, JsonObject.class).get("text").getAsString());
        }
    }
}
