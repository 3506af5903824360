package stub.server;

/**
 * Stand-in for the report hosts (hub and launch reports), which can't be had here.
 * A reporting endpoint: records what it receives (GET /stub/records lists it) and answers {"errCode":0}.
 */
final class ReportRoute implements StubServer.Route {
    private final StubServer server;

    ReportRoute(StubServer server) {
        this.server = server;
    }

    @Override
    public StubServer.Reply answer(StubServer.Request request) {
        server.record(request);
        return StubServer.Reply.json("{\"errCode\":0}");
    }
}
