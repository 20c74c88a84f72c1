/*
 * Supplies the field expander framework with FIXFieldExpander instances, each built around the
 * properties the framework passes in, keeping no other state.
 */
package com.talnoro.fix.expander;

import com.talnoro.a3.a3utils.fieldexpander.api.AbstractFieldExpanderFactory;
import com.talnoro.a3.a3utils.fieldexpander.api.FieldExpanderProperties;
import com.talnoro.a3.a3utils.fieldexpander.api.IFieldExpander;

public class FIXFieldExpanderFactory extends AbstractFieldExpanderFactory {

    public IFieldExpander createFieldExpanderInstance(FieldExpanderProperties properties) {
        return new FIXFieldExpander(properties);
    }

}
