package d.k.b.b.h.webview;

/**
 * Holds three parts together; any of them may be null, since the constructor checks none.
 */
public final class ComponentTriple {

    public final FirstComponent       firstPart;
    public final SecondComponent       secondPart;
    public final ThirdComponent   thirdPart;

    public ComponentTriple(FirstComponent firstPart, SecondComponent secondPart, ThirdComponent thirdPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
        this.thirdPart = thirdPart;
    }
}
