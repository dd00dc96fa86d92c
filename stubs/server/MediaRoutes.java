// Part of the API server stand-in (see ApiServer): the stored files (seed images and uploads).
package server;

final class MediaRoutes implements ApiServer.Routes {
    @Override
    public void register(ApiServer server) {
        server.get("files/{name}", call -> {
            String name = call.param("name");
            byte[] bytes = call.store.file(name);
            if (bytes == null) {
                throw ApiServer.Reply.error(404, -404, "no file " + name);
            }
            return new ApiServer.Reply(200, bytes, call.store.fileType(name));
        });
    }
}
