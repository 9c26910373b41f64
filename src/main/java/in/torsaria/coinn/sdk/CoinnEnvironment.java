package in.torsaria.coinn.sdk;

/**
 * Coinn server environments. The base url of each is read from a system property, so the app
 * (or a run on this machine) points it at its server, e.g. -Dcoinn.sandbox.url=http://localhost:8080
 */
public enum CoinnEnvironment {

    SANDBOX("coinn.sandbox.url");

    private final String urlProperty;

    CoinnEnvironment(String urlProperty) {
        this.urlProperty = urlProperty;
    }

    public String getBaseUrl() {
        return System.getProperty(urlProperty);
    }
}
