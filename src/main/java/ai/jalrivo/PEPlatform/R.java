package ai.jalrivo.PEPlatform;

public final class R {
    private R() {}
}
