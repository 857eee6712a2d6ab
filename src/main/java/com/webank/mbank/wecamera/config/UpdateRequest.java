/*
 * Collects ParameterOperator edits through the Builder, in the order they are added, for
 * WeCamera.updateConfig to apply to the running camera.
 */
package com.webank.mbank.wecamera.config;

import com.webank.mbank.wecamera.config.operator.ParameterOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * Parameter edits to apply to the running camera (WeCamera.updateConfig).
 */
public final class UpdateRequest {
    public final List<ParameterOperator> operators;

    UpdateRequest(List<ParameterOperator> operators) {
        this.operators = operators;
    }

    public static final class Builder {
        private final List<ParameterOperator> mOperators = new ArrayList<>();

        public final Builder configOperator(ParameterOperator operator) {
            mOperators.add(operator);
            return this;
        }

        public final UpdateRequest build() {
            // build hands over the builder's own list, not a copy, so an operator added to the
            // builder afterwards also shows up in every request it already built.
            return new UpdateRequest(mOperators);
        }
    }
}
