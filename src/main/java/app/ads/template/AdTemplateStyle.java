package app.ads.template;

/**
 * Styling for a native ad template view. The app uses only the default style, which keeps the
 * template's own look.
 */
public final class AdTemplateStyle {
}
