package app.listener;

/**
 * What CallbackWrapper is for the gallery's grid; the gallery's pick comes with remote plans.
 */
public interface ResultListener {
}
