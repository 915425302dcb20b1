/*
 * Stand-in for the Annca camera library (not served by any registry): the camera through the
 * old camera API, whose cameras are numbered.
 */
package io.github.memfis19.annca.internal.controller.impl;

import io.github.memfis19.annca.internal.configuration.ConfigurationProvider;
import io.github.memfis19.annca.internal.controller.CameraController;
import io.github.memfis19.annca.internal.controller.view.CameraView;

public class Camera1Controller extends CameraController<Integer> {

    public Camera1Controller(CameraView cameraView, ConfigurationProvider configurationProvider) {
        super(cameraView, configurationProvider);
    }
}
