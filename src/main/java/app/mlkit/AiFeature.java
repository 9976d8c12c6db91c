/*
 * Lists six feature constants, with no fields or behavior.
 */
package app.mlkit;

public enum AiFeature {
    FACE_DETECTION,
    SMART_REPLY,
    TRANSLATE,
    ENTITY_EXTRACTION,
    TOXICITY_DETECTION,
    IMAGE_CAPTIONING
}
