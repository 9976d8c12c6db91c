/*
 * An ObjectEncoder with two behaviours chosen by kind. Kind 0 rejects any object with an
 * EncodingException naming its class, and it serves as the last resort when no encoder matches.
 * Any other kind writes a Map.Entry as two fields, first its key and then its value.
 */
package encoding;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import encoders.EncodingException;
import encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import fields.MapEntryFields;

public final class FallbackEncoder implements ObjectEncoder {
    // 0: fails for types without an encoder, otherwise writes a map entry as key and value
    public final int kind;

    public FallbackEncoder(int i) {
        this.kind = i;
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        switch (this.kind) {
            case 0:
                String message = "Couldn't find encoder for type " + obj.getClass().getCanonicalName();
                throw new EncodingException(message);
            default:
                Map.Entry entry = (Map.Entry) obj;
                ObjectEncoderContext context = (ObjectEncoderContext) obj2;
                Charset charset = MapEntryFields.charset;
                context.add(MapEntryFields.mapKey, entry.getKey());
                context.add(MapEntryFields.mapValue, entry.getValue());
                return;
        }
    }
}
