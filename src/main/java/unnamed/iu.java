package unnamed;

public interface iu extends rd0 {

    boolean c(Throwable cause);

    y41 getParent();
}
