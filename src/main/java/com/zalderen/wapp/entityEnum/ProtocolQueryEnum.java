/*
 * Bundles three lists of protocol query value objects (plain, red-notification and exception
 * rows); Lombok @Data supplies accessors, equals, hashCode and toString.
 */
package com.zalderen.wapp.entityEnum;

import com.zalderen.wapp.entityVO.ProtocolQueryExceptionVO;
import com.zalderen.wapp.entityVO.ProtocolQueryRedNotifiVO;
import com.zalderen.wapp.entityVO.ProtocolQueryVO;
import lombok.Data;

import java.util.List;

@Data
public class ProtocolQueryEnum {
    private List<ProtocolQueryVO> protocolQueryVOs;
    private List<ProtocolQueryRedNotifiVO> protocolQueryRedNotifiVOs;
    private List<ProtocolQueryExceptionVO> protocolQueryExceptionVOs;

    /**
     * Nothing is initialised here, so all three lists read null until set.
     */
    public ProtocolQueryEnum() {
    }
}
