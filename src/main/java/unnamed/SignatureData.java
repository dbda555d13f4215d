/*
 * Value object for a drawn signature: strokes as float arrays, plus aspect, stroke width and
 * colour. toJson writes the keys aspect, strokeWidth, color and strokes in that order, and each
 * stroke becomes a nested array of numbers.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;

public final class SignatureData {
    /**
     * Each float[] is one stroke; toJson copies its values in order without interpreting them.
     */
    public final List<float[]> strokes;
    public final float aspect;
    public final float strokeWidth;
    public final int color;

    public SignatureData(List<float[]> strokes, float aspect, float strokeWidth, int color) {
        this.strokes = strokes;
        this.aspect = aspect;
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    public final String toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("aspect", Float.valueOf(this.aspect));
        jsonObject.addProperty("strokeWidth", Float.valueOf(this.strokeWidth));
        jsonObject.addProperty("color", Integer.valueOf(this.color));
        JsonArray jsonArray = new JsonArray();
        Iterator<float[]> it = this.strokes.iterator();
        while (it.hasNext()) {
            JsonArray strokeArray = new JsonArray();
            // For example, strokes [[0,1],[2,3]] become "strokes":[[0.0,1.0],[2.0,3.0]].
            for (float f : it.next()) {
                strokeArray.add(Float.valueOf(f));
            }
            jsonArray.add(strokeArray);
        }
        jsonObject.add("strokes", jsonArray);
        String json = jsonObject.toString();
        return json;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SignatureData) {
                SignatureData signatureData = (SignatureData) obj;
                // Strokes are compared with float[].equals, which checks identity, so two
                // instances holding equal numbers in separate arrays are not equal. Float.compare
                // makes NaN equal to NaN and makes 0.0 differ from -0.0.
                if (this.strokes.equals(signatureData.strokes) && Float.compare(this.aspect, signatureData.aspect) == 0 && Float.compare(this.strokeWidth, signatureData.strokeWidth) == 0 && this.color == signatureData.color) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals: the list hash uses the arrays' identity hashes, and floatToIntBits
        // agrees with Float.compare, so equal objects hash alike.
        return (((((this.strokes.hashCode() * 31) + Float.floatToIntBits(this.aspect)) * 31) + Float.floatToIntBits(this.strokeWidth)) * 31) + this.color;
    }

    @Override
    public final String toString() {
        // The arrays print as type@hash text, not as their values.
        return "SignatureData(strokes=" + this.strokes + ", aspect=" + this.aspect + ", strokeWidth=" + this.strokeWidth + ", color=" + this.color + ")";
    }
}
