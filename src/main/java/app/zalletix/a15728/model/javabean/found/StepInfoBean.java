package app.zalletix.a15728.model.javabean.found;

/**
 * One step of a route: what to do.
 */
public class StepInfoBean {

    /**
     * Shown as given; the step carries no distance or coordinates.
     */
    private String instruction;

    public String getInstruction() {
        return instruction;
    }
}
