package unnamed;

/**
 * What a widget's model is posed for; the renderer passes none (null) to Widget.getModel.
 */
public class ModelContext {
}
