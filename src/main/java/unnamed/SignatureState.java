package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved signature (the JSON file of FileStorage, written by SignatureData.toJson when a
 * signature is placed).
 */
public final class SignatureState {
    public final FileStorage storage;

    public SignatureState(FileStorage storage) {
        this.storage = storage;
    }

    /** The saved signature, or null when there is none or the file cannot be read. */
    public SignatureData load() {
        File file = this.storage.file;
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            List<float[]> strokes = new ArrayList<>();
            for (JsonElement element : object.getAsJsonArray("strokes")) {
                JsonArray values = element.getAsJsonArray();
                float[] stroke = new float[values.size()];
                for (int i = 0; i < stroke.length; i++) {
                    stroke[i] = values.get(i).getAsFloat();
                }
                strokes.add(stroke);
            }
            return new SignatureData(strokes, object.get("aspect").getAsFloat(), object.get("strokeWidth").getAsFloat(), object.get("color").getAsInt());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
