/*
 * Stand-in for the Annca camera library (not served by any registry): the camera through the
 * camera2 API, whose cameras are named.
 */
package io.github.memfis19.annca.internal.controller.impl;

import io.github.memfis19.annca.internal.configuration.ConfigurationProvider;
import io.github.memfis19.annca.internal.controller.CameraController;
import io.github.memfis19.annca.internal.controller.view.CameraView;

public class Camera2Controller extends CameraController<String> {

    public Camera2Controller(CameraView cameraView, ConfigurationProvider configurationProvider) {
        super(cameraView, configurationProvider);
    }
}
