/*
 * Serializable code and name pair. Lombok @Data generates its accessors, equals and hashCode.
 */
package com.misarix.dx.match.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class CertificateInfo implements Serializable {
    Integer code;
    String name;
}
